/*
 * Adds to IJomtPresentation the box's rectangle, as a Rectangle2d.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;

public interface IRectPresentation extends IJomtPresentation {

    Rectangle2d getRect();
}
