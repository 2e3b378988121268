package unnamed;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * The figures of a diagram, in the order of its presentations, and their drawing.
 */
public class DiagramModel {
    private final UDiagram diagram;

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
