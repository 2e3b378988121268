/*
 * Builds Swing view peers. Each peer wraps the builder's component in a single ViewCanvas when it
 * is built, and then puts that same canvas into a new RectArea on each createArea call. The peer
 * also keeps the builder's view type, and refresh and setLayer both act on that one canvas.
 */
package JP.co.obnevio.caddies.golf.view.swing;

import JP.co.obnevio.caddies.jomt.jview.DelegateViewPeer;

import java.awt.Color;

import unnamed.RectArea;
import unnamed.ViewCanvas;
import unnamed.ViewConstraint;
import unnamed.ViewPeerBuilder;
import unnamed.ViewType;

/**
 * Makes the Swing peers of views.
 */
public class SwingPeerFactory {

    public DelegateViewPeer createPeer(ViewPeerBuilder builder) {
        return new SwingViewPeer(builder);
    }

    /**
     * Shows the builder's component on a canvas, in an area of the size that the constraint
     * asks for.
     */
    private static class SwingViewPeer implements DelegateViewPeer {
        private final ViewType viewType;

        private final ViewCanvas canvas;

        /**
         * The component is built only once, here, so every area that createArea makes holds this
         * same canvas.
         */
        SwingViewPeer(ViewPeerBuilder builder) {
            viewType = builder.getViewType();
            canvas = new ViewCanvas(builder.buildComponent());
        }

        public RectArea createArea(ViewConstraint constraint, boolean horizontal) {
            RectArea area = new RectArea(horizontal);
            area.add(canvas);
            // With a null constraint, the area keeps whatever preferred size it already had.
            if (constraint != null) {
                area.setPreferredSize(constraint.getSize());
            }
            return area;
        }

        public void refresh() {
            // The canvas is revalidated before it is repainted, so its layout is redone as well as
            // its drawing.
            canvas.revalidate();
            canvas.repaint();
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setLayer(Color color) {
            canvas.setBackground(color);
        }

        public ViewCanvas getCanvas() {
            return canvas;
        }
    }
}
