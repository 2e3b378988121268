/*
 * Holds a Swing popup menu as a view's popup menu and returns that same menu each time.
 */
package unnamed;

import javax.swing.JPopupMenu;

public class SwingPopupMenuHolder implements PopupMenuHolder {
    private final JPopupMenu menu;

    public SwingPopupMenuHolder(JPopupMenu menu) {
        this.menu = menu;
    }

    public JPopupMenu getComponent() {
        return menu;
    }
}
