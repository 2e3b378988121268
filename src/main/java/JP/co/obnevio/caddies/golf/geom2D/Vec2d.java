/*
 * A displacement whose x and y fields are public and mutable.
 */
package JP.co.obnevio.caddies.golf.geom2D;

/**
 * A displacement.
 */
public class Vec2d {
    public double x;

    public double y;

    public Vec2d(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
