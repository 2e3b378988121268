package JP.co.obnevio.caddies.golf.util;

import java.awt.Color;
import java.util.Properties;


/**
 * Properties with typed reads. Colours are written as {@link Color#decode(String)} reads them,
 * such as "#FF8000".
 */
public class GolfProperties extends Properties implements PropertyResource {

    /**
     * @return the value, or null when the key is absent
     */
    public String getString(String key) {
        return getProperty(key);
    }

    public void setString(String key, String value) {
        setProperty(key, value);
    }

    public boolean isEnabled(String key) {
        return toBoolean(getString(key));
    }

    public Color getColor(String key) {
        return toColor(getString(key));
    }

    public int getIntWithDefault(String key) {
        return parseInt(getString(key));
    }

    /**
     * @return the colour, or null for null or a value that is not a colour
     */
    public static Color toColor(String s) {
        try {
            return Color.decode(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the number, or 0 for null or a value that is not a number
     */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean toBoolean(String s) {
        return s != null && Boolean.parseBoolean(s.trim());
    }
}
