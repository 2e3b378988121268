package JP.co.obnevio.caddies.jomt.jsystem;

import java.text.NumberFormat;

/**
 * The print set-up, kept in the user settings: whole numbers, written without grouping.
 */
public class PrintSettings {

    /** @return the number format of the values */
    public NumberFormat getFormat() {
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setGroupingUsed(false);
        return format;
    }

    /**
     * @return the value as the format writes it
     */
    public String formatValue(String value) {
        return getFormat().format(Long.parseLong(value.trim()));
    }

    /**
     * @return the user's value, else the default
     */
    public String getValue(String key) {
        return SystemConfig.properties.getStringWithFallback(key);
    }

    public void setValue(String key, String value) {
        SystemConfig.properties.setString(key, value);
        SystemConfig.properties.saveProperties();
    }
}
