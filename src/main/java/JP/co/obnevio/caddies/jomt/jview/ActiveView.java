package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.geom2D.Vec2d;
import JP.co.obnevio.caddies.jomt.jviewElement.EditingElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import javax.swing.JScrollBar;

import unnamed.CoordinateSystem;
import unnamed.DiagramModel;

/**
 * The diagram view that the user works in.
 */
public interface ActiveView {

    UDiagram getDiagram();

    /** @return the text edited in place, or null */
    EditingElement getEditingElement();

    DiagramModel getDiagramModel();

    void redraw();

    /** @return the visible area: its top left ({@link CoordinateSystem#getX()}, getY()) at 100% and the scale */
    CoordinateSystem getViewState();

    JScrollBar getHorizontalScrollBar();

    JScrollBar getVerticalScrollBar();

    /**
     * Moves the visible area by the distance, at 100%.
     */
    void scrollBy(Vec2d distance);
}
