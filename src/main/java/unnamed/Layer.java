package unnamed;

import java.awt.Color;

/**
 * A colour read from the settings; the same type names a layer of a drawing.
 */
public class Layer extends Color {

    public Layer(int rgb) {
        super(rgb);
    }
}
