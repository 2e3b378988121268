package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.util.GolfProperties;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

import java.awt.Color;

/**
 * The model's properties, read from the product resources.
 */
public class ModelProperties {

    /**
     * @return the value, or null when it is absent
     */
    public static String getString(String key) {
        try {
            return AppEnvironment.getResources().getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static Color getColor(String key) {
        return GolfProperties.toColor(getString(key));
    }
}
