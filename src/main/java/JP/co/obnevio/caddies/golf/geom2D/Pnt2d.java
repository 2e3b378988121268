/*
 * A point with double coordinates; the no-argument form is the origin.
 */
package JP.co.obnevio.caddies.golf.geom2D;

import java.awt.geom.Point2D;

public class Pnt2d extends Point2D.Double {

    public Pnt2d() {
    }

    public Pnt2d(double x, double y) {
        super(x, y);
    }
}
