/*
 * Holds a box's bounds, style and state, and paints it onto the graphics it is given. The setters
 * only record values and draw reads them all at once, so any change shows at the next paint.
 * Visibility cascades: showing or hiding the box does the same to every linked element it holds,
 * and a hidden box draws nothing. Drawing clears the changed flag, so a caller can tell which
 * boxes still need repainting.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A box, drawn with its opacity: filled in its fill colour for fill mode 2 and else white, with
 * a rim of its line width unless border mode 2 hides it. The elements linked to it show and hide with
 * it; within a figure the elements of greater depth are drawn first.
 */
public class RectViewElement implements PresentationItem, LinkedElement {
    /**
     * Kept in world coordinates; draw fills and strokes this rectangle directly, and the selection
     * handles sit on its corners.
     */
    private final Rectangle2D.Double bounds = new Rectangle2D.Double();

    private PresentationContext context;

    private boolean filled = true;

    private float alpha = 1;

    private int lineWidth = 1;

    private Color fillColor = Color.WHITE;

    private boolean selected;

    private boolean visible = true;

    private boolean resizable = true;

    private boolean changed;

    private boolean hasChildren;

    private int depth;

    private int drawOrder;

    private int layerFlags;

    private int styleFlags;

    private int fillMode;

    private int borderMode;

    private Color borderColor = Color.BLACK;

    /**
     * addLinkedElement keeps this list free of duplicates and of the box itself, so setVisible
     * never calls back into this same box directly.
     */
    private final java.util.List<LinkedElement> linkedElements = new java.util.ArrayList<LinkedElement>();

    public void setContext(PresentationContext context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    public Object getElement() {
        return context == null ? null : context.getModel();
    }

    public boolean isDisplayed() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Each linked element gets the same flag, and a linked element that is itself a box passes
        // it on to its own links.
        for (LinkedElement element : linkedElements) {
            element.setVisible(visible);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public void setBorderMode(int borderMode) {
        this.borderMode = borderMode;
    }

    public void setStyleFlags(int styleFlags) {
        this.styleFlags = styleFlags;
    }

    public void setLayerFlags(int layerFlags) {
        this.layerFlags = layerFlags;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDrawOrder() {
        return drawOrder;
    }

    public void setDrawOrder(int drawOrder) {
        this.drawOrder = drawOrder;
    }

    /** @param resizable whether the selected box shows the handles to resize it */
    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    /** @param changed whether the box changed since it was last drawn */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void addLinkedElement(LinkedElement element) {
        if (element != this && !linkedElements.contains(element)) {
            linkedElements.add(element);
        }
    }

    public void removeLinkedElement(LinkedElement element) {
        linkedElements.remove(element);
    }

    public void setLocation(double x, double y) {
        bounds.x = x;
        bounds.y = y;
    }

    public void setWidth(double width) {
        bounds.width = width;
    }

    public void setHeight(double height) {
        bounds.height = height;
    }

    public void setBounds(double x, double y, double width, double height) {
        bounds.setRect(x, y, width, height);
    }

    public double getWidth() {
        return bounds.width;
    }

    public double getHeight() {
        return bounds.height;
    }

    public void draw(RenderGraphics graphics) {
        if (!visible) {
            return;
        }
        // Cleared as soon as a visible box starts painting; a hidden box keeps its flag.
        changed = false;
        Graphics2D g = graphics.getGraphics2D();
        // The caller's composite is saved and restored below, so the alpha applies only to the
        // fill and the rim, not to the handles or to any later drawing.
        Composite composite = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        if (filled) {
            // Only fill mode 2 uses the set colour; any other mode, including the default 0,
            // paints white.
            g.setColor(fillMode == 2 ? fillColor : Color.WHITE);
            g.fill(bounds);
        }
        // A rim needs a positive width and any border mode other than 2; a width of 0 or mode 2
        // leaves only the fill.
        if (lineWidth > 0 && borderMode != 2) {
            g.setColor(borderColor);
            g.setStroke(new BasicStroke(lineWidth));
            g.draw(bounds);
        }
        g.setComposite(composite);
        // Handles appear only on a box that is both selected and resizable, and they are drawn
        // opaque in blue with a one-unit stroke.
        if (selected && resizable) {
            g.setColor(Color.BLUE);
            g.setStroke(new BasicStroke(1));
            for (double[] corner : new double[][] { { bounds.x, bounds.y }, { bounds.getMaxX(), bounds.y },
                    { bounds.x, bounds.getMaxY() }, { bounds.getMaxX(), bounds.getMaxY() } }) {
                // Each handle is a 6-by-6 square centred on a corner: for a box at (10, 20) sized
                // 100 by 50, the top-right handle spans x 107 to 113 and y 17 to 23.
                g.fill(new Rectangle2D.Double(corner[0] - 3, corner[1] - 3, 6, 6));
            }
        }
    }
}
