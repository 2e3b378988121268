/*
 * Gives a text's width in a font by handing it to TextMetrics.
 */
package JP.co.obnevio.caddies.jomt.jutil;

import java.awt.Font;

/**
 * Measures texts in fonts.
 */
public class FontUtil {

    public static double getStringWidth(Font font, String text) {
        return TextMetrics.stringWidth(font, text);
    }
}
