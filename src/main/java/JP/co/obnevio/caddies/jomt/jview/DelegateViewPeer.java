package JP.co.obnevio.caddies.jomt.jview;

import java.awt.Color;

import unnamed.RectArea;
import unnamed.ViewCanvas;
import unnamed.ViewConstraint;
import unnamed.ViewType;

/**
 * The Swing side of a view, which a {@link DelegatingView} hands its work to.
 */
public interface DelegateViewPeer {

    RectArea createArea(ViewConstraint constraint, boolean horizontal);

    void refresh();

    ViewType getViewType();

    /**
     * @param color the colour of the canvas behind the view's component
     */
    void setLayer(Color color);

    ViewCanvas getCanvas();
}
