/*
 * Holds a box's position and size in four fields that setBounds writes together. getRect builds a
 * new rectangle from those fields on each call, and the location and the bounds are derived from
 * it, so changing a returned rectangle does not move the box.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

/**
 * A presentation drawn as a box.
 */
public class RectPresentation extends UPresentation implements IRectPresentation, ColoredPresentation {
    private double x;

    private double y;

    private double width;

    private double height;

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public String getFillColor() {
        // The fill colour is read from the presentation's properties under "background_color", not
        // from a field.
        return getProperties().get("background_color");
    }

    public Rectangle2d getRect() {
        return new Rectangle2d(x, y, width, height);
    }

    public Pnt2d getLocation() {
        Rectangle2d rect = getRect();
        return new Pnt2d(rect.x, rect.y);
    }

    public Rectangle2d getBoundsRect() {
        // For a box, the bounds are exactly its rectangle.
        return getRect();
    }

    public void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
