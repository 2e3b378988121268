/*
 * Holds a Swing image icon; ModeButton reads the icon's size and image from it.
 */
package unnamed;

import javax.swing.ImageIcon;

public class ImageIconWrapper {
    private final ImageIcon icon;

    public ImageIconWrapper(ImageIcon icon) {
        this.icon = icon;
    }

    public ImageIcon getIcon() {
        return icon;
    }
}
