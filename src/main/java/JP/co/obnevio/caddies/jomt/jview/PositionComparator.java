package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

import unnamed.PresentationItem;

/**
 * Orders figures as they are read on their diagram: from the top, then from the left.
 */
class PositionComparator implements Comparator {

    public int compare(Object one, Object other) {
        Rectangle2D first = bounds(one);
        Rectangle2D second = bounds(other);
        int byY = Double.compare(first.getY(), second.getY());
        return byY != 0 ? byY : Double.compare(first.getX(), second.getX());
    }

    private static Rectangle2D bounds(Object item) {
        return ((IJomtPresentation) ((PresentationContext) ((PresentationItem) item).getContext()).getPresentation()).getBoundsRect();
    }
}
