package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;

/**
 * A message of a communication diagram, drawn as an arrow beside its link.
 */
public interface IMessageCLPresentation extends IJomtPresentation {

    /** @return the arrow's tail and head */
    Pnt2d[] getArrowPoints();
}
