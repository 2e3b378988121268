package unnamed;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * The figures of a diagram, in the order of its presentations, and their drawing.
 */
public class DiagramModel implements DiagramView {
    private final UDiagram diagram;

    /** The drawing area that shows the figures, or null when they are only exported. */
    private JP.co.obnevio.caddies.jomt.jview.DiagramView view;

    private final List<PresentationItem> items = new ArrayList<PresentationItem>();

    public DiagramModel(UDiagram diagram) {
        this.diagram = diagram;
        refresh();
    }

    public UDiagram getDiagram() {
        return diagram;
    }

    /**
     * Makes the figures of the diagram's presentations again.
     */
    public void refresh() {
        items.clear();
        for (UPresentation presentation : (List<UPresentation>) diagram.getPresentations()) {
            PresentationItem item = SystemConfig.elementFactory.createViewElement(presentation);
            if (item != null) {
                items.add(item);
            }
        }
    }

    public void setView(JP.co.obnevio.caddies.jomt.jview.DiagramView view) {
        this.view = view;
    }

    /** @return the visible part of the drawing area, in device coordinates */
    public Rectangle getVisibleRect() {
        return view.getVisibleRect();
    }

    public Dimension getViewSize() {
        double scale = view.getCoordinateSystem().getScale();
        return new Dimension((int) (getVisibleRect().width / scale), (int) (getVisibleRect().height / scale));
    }

    /**
     * Unselects every figure, those selected by the drawing area and those selected directly.
     */
    public void clearSelection() {
        view.clearSelection();
        for (PresentationItem item : items) {
            item.setSelected(false);
        }
    }

    public List getPresentationItems() {
        return items;
    }

    /**
     * @return the smallest rectangle that holds every presentation, empty for none
     */
    public Rectangle2d getBounds() {
        Rectangle2d bounds = null;
        for (UPresentation presentation : (List<UPresentation>) diagram.getPresentations()) {
            if (presentation instanceof IJomtPresentation) {
                Rectangle2d rect = ((IJomtPresentation) presentation).getBoundsRect();
                if (bounds == null) {
                    bounds = rect;
                } else {
                    bounds.add(rect);
                }
            }
        }
        return bounds == null ? new Rectangle2d() : bounds;
    }

    /**
     * Draws the figures on the context's canvas, through its coordinate system.
     */
    public void draw(DrawingContext context) {
        Graphics2D g = context.getGraphics().getGraphics2D();
        AffineTransform transform = g.getTransform();
        CoordinateSystem system = context.getCoordinateSystem();
        g.translate(system.toDeviceX(0), system.toDeviceY(0));
        g.scale(system.getScale(), system.getScale());
        for (PresentationItem item : items) {
            item.draw(context.getGraphics());
        }
        g.setTransform(transform);
    }
}
