package unnamed;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon of a menu item, or none: it paints the icon it wraps, when there is one.
 */
public class IconWrapper implements Icon {
    private final Icon icon;

    public IconWrapper(Icon icon) {
        this.icon = icon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (icon != null) {
            icon.paintIcon(c, g, x, y);
        }
    }

    public int getIconWidth() {
        return icon == null ? 0 : icon.getIconWidth();
    }

    public int getIconHeight() {
        return icon == null ? 0 : icon.getIconHeight();
    }
}
