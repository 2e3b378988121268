/*
 * Holds the state used to draw a diagram: the target canvas, layers, coordinate system,
 * DiagramModel renderer, print and lock flags, selected indices, a bounds rectangle and a dirty
 * flag. The setters store values without validation. Only setCanvas has a side effect, since it
 * disposes a replaced canvas.
 */
package unnamed;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;

import java.awt.RenderingHints;

/**
 * DrawingContext is the class to manage a collection of Layers.
 */
public class DrawingContext  
{
  /**
   * Changed only through setDirty; nothing in this class sets it on its own.
   */
  private boolean dirty = false;  // The rendering flag.
  DrawingCanvas canvas = null;
  Layer[] layers = null;
  CoordinateSystem coordinateSystem = null;
  DiagramModel renderer = null;
  boolean printMode = false;
  boolean locked = false;
  int[] selectedIndices = null;
  /**
   * A single instance that setBounds updates in place. getBounds returns this same object, so
   * callers see later changes.
   */
  private Rectangle2d bounds = new Rectangle2d();

  public DrawingContext(){}

  public DrawingContext(DrawingCanvas aCanvas)
  {
    this.setCanvas(aCanvas);
  }

  public DrawingContext(DiagramModel aRenderer)
  {
    this.setRenderer(aRenderer);
  }
  
  public void setCoordinateSystem(CoordinateSystem coordinateSystem)
  { this.coordinateSystem = coordinateSystem;
  }

  public CoordinateSystem getCoordinateSystem() {
	  return this.coordinateSystem;
  }
  
  public void setCanvas(DrawingCanvas aCanvas)
  {
    // 別のキャンバスに切り替える場合は古いキャンバスを破棄する
    if(canvas != null && !canvas.isSameAs(aCanvas)) {
    	canvas.dispose();
    	canvas = null;
    }
    // Setting the same canvas again keeps it alive, because the disposal above runs only when
    // isSameAs reports a different canvas.
    canvas = aCanvas;
  }

  public DrawingCanvas getCanvas()
  {
    return canvas;
  }
  
  public RenderGraphics getGraphics()
  { 
	  // Requires a canvas to be set first; there is no null check here.
	  return canvas.getGraphics();
  }
  
  public void setLayers(Layer[] theLayers)
  {
    layers = theLayers;
  }

  public void setRenderer(DiagramModel aRenderer)
  {
    renderer = aRenderer;
  }
  
  public void setPrintMode(boolean b) {
      printMode = b;
  }  
  
  public void setLocked(boolean b) {
      locked = b;
  }  
  
  /**
   * アンチエイリアスを設定する。
   *
   * @param	b 	ON or OFF
   */
  public void setAntialiasing(boolean b) {
      // Does nothing when no canvas is set. The hint is applied to the graphics the canvas returns
      // at the time of the call.
      if(canvas != null) {
          if(b) {
              canvas.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          } else {
              canvas.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF); 
          }
      }
  }
  
  public Rectangle2d getBounds() {
      return bounds;
  }
  
  public void setBounds(double x, double y, double w, double h) {
      bounds.setRect(x, y, w, h);
  }
  
  public boolean isDirty() {
  	return dirty;
  }
  
  public void setDirty(boolean flag) {
  	dirty = flag;
  }
}
