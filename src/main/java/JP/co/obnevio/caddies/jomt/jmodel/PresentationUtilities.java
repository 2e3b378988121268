package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.util.GolfProperties;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.Color;

import unnamed.AbstractLine;

public class PresentationUtilities {

    /**
     * @return the line that the presentation labels, or null when it labels none
     */
    public static AbstractLine getLine(IJomtPresentation presentation) {
        return presentation instanceof ILinePresentation ? new AbstractLine((ILinePresentation) presentation) : null;
    }

    /**
     * @return the presentation's own fill colour, else the settings' "uml.color.default"
     */
    public static Color getFillColor(ColoredPresentation presentation) {
        Color color = GolfProperties.toColor(presentation.getFillColor());
        if (color == null && SystemConfig.preferences != null) {
            color = SystemConfig.preferences.getColorWithFallback("uml.color.default");
        }
        return color == null ? Color.WHITE : color;
    }
}
