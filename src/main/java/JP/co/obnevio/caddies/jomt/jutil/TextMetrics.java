/*
 * Measures strings in one shared render context with no transform, antialiasing and fractional
 * metrics on, so no screen or Graphics is needed.
 */
package JP.co.obnevio.caddies.jomt.jutil;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Measures text without a display.
 */
public class TextMetrics {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    public static double stringWidth(Font font, String text) {
        return font.getStringBounds(text, CONTEXT).getWidth();
    }

    public static double height(Font font) {
        return font.getLineMetrics("Ag", CONTEXT).getHeight();
    }
}
