/*
 * Shares Color objects: one instance for each packed RGB value, kept in a cache that only one
 * thread at a time can read or fill.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one colour object for each colour.
 */
public class ColorFactory {
    private static final ColorFactory instance = new ColorFactory();

    private final Map<Integer, Color> colors = new HashMap<Integer, Color>();

    public static ColorFactory getInstance() {
        return instance;
    }

    public synchronized Color getColor(int red, int green, int blue) {
        // The key packs the channels as red, green and blue bytes: (1, 2, 3) gives 65536 + 512 + 3
        // = 66051, and the Color is built from that value once.
        return colors.computeIfAbsent((red << 16) | (green << 8) | blue, rgb -> new Color(rgb));
    }
}
