/*
 * Carries a Swing icon as a frame icon and hands it back as given.
 */
package unnamed;

import javax.swing.Icon;

public class SwingFrameIcon implements FrameIcon {
    private final Icon icon;

    public SwingFrameIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }
}
