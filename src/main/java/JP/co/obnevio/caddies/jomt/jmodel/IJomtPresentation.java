package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

/**
 * A presentation that takes room on its diagram.
 */
public interface IJomtPresentation extends IUPresentation {

    /**
     * @return the smallest rectangle that holds what the presentation draws
     */
    Rectangle2d getBoundsRect();

    Pnt2d getLocation();

    String getLabel();
}
