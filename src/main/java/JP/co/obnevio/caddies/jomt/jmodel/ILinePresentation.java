/*
 * Adds to IJomtPresentation a line's points, returned as an array.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;

public interface ILinePresentation extends IJomtPresentation {

    Pnt2d[] getPoints();
}
