/*
 * Keeps a line's points as one flat list of numbers, each x followed by its y, and builds fresh
 * point objects from it on every read; the location and the bounds both go through getPoints.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.util.ArrayList;
import java.util.List;

/**
 * A presentation drawn as a line through its points.
 */
public class LinePresentation extends UPresentation implements ILinePresentation {
    /** The points' coordinates, x and y in turn. */
    private final List<Double> points = new ArrayList<Double>();

    public Pnt2d[] getPoints() {
        // Point i takes the values at 2i and 2i+1, so three points are stored as six numbers.
        Pnt2d[] result = new Pnt2d[points.size() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Pnt2d(points.get(2 * i), points.get(2 * i + 1));
        }
        return result;
    }

    public void setPoints(Pnt2d[] newPoints) {
        // Clearing first makes the new points replace the old ones instead of being appended to
        // them.
        points.clear();
        for (Pnt2d point : newPoints) {
            points.add(point.x);
            points.add(point.y);
        }
    }

    /** @return the first point */
    public Pnt2d getLocation() {
        // This needs at least one point, because with none the array is empty and index 0 is out
        // of range.
        return getPoints()[0];
    }

    public Rectangle2d getBoundsRect() {
        Rectangle2d bounds = new Rectangle2d();
        Pnt2d[] all = getPoints();
        for (int i = 0; i < all.length; i++) {
            if (i == 0) {
                // The first point starts a zero-size rectangle at itself, and each later point
                // then grows the bounds to cover it.
                bounds.setRect(all[i].x, all[i].y, 0, 0);
            } else {
                bounds.add(all[i]);
            }
        }
        return bounds;
    }
}
