package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;

/**
 * A package figure, which lays out what it holds.
 */
public interface PackageElementListener {

    void layoutChildren();

    void updateBounds();

    Rectangle2d getBodyBounds();
}
