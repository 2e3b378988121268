/*
 * A rectangle with double bounds; the no-argument form has zero width and height at the origin.
 */
package JP.co.obnevio.caddies.golf.geom2D;

import java.awt.geom.Rectangle2D;

public class Rectangle2d extends Rectangle2D.Double {

    public Rectangle2d() {
    }

    public Rectangle2d(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
