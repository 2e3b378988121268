package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;

import unnamed.ModeButton;

/**
 * Places the mode buttons of figures.
 */
public class ButtonLocator {

    /**
     * @return the place of the button, right of the figure's top right corner
     */
    public static Pnt2d getLocation(IRectPresentation presentation, ModeButton button) {
        Rectangle2d rect = presentation.getRect();
        return new Pnt2d(rect.getMaxX() + 4, rect.getMinY());
    }
}
