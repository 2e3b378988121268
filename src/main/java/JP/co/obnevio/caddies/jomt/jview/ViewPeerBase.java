package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.view.swing.SwingPeerFactory;

import java.awt.Color;

import unnamed.RectArea;
import unnamed.ViewConstraint;
import unnamed.ViewPeerBuilder;
import unnamed.ViewType;

/**
 * A view whose Swing side, its peer, the peer factory makes from the builder; the view takes the
 * area given, or else one that it makes.
 */
public abstract class ViewPeerBase {
    protected Object uiViewPeer;

    private final RectArea area;

    public ViewPeerBase(ViewPeerBuilder builder, RectArea area, ViewConstraint constraint, boolean horizontal) {
        uiViewPeer = getPeerFactory().createPeer(builder);
        this.area = area != null ? area : createArea(constraint, horizontal);
    }

    public RectArea getArea() {
        return area;
    }

    public abstract RectArea createArea(ViewConstraint constraint, boolean horizontal);

    public abstract void refreshPeer();

    public abstract ViewType getViewType();

    public abstract void setLayer(Color color);

    protected abstract SwingPeerFactory getPeerFactory();
}
