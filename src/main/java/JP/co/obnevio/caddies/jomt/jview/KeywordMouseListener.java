/*
 * Gives a text component a cut, copy and paste popup menu, built anew each time the platform's
 * popup gesture is seen. The component must be a JTextComponent, because the cast before showing
 * the menu assumes it.
 */
package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Offers cut, copy and paste on the keyword field's popup menu.
 */
class KeywordMouseListener extends MouseAdapter {

    /**
     * Both press and release check the trigger, since platforms differ in which of the two is the
     * popup gesture.
     */
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private static void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            JPopupMenu menu = new JPopupMenu();
            // Focus is requested before the menu appears because the editor-kit actions act on the
            // focused text component.
            menu.add(new DefaultEditorKit.CutAction()).setText("Cut");
            menu.add(new DefaultEditorKit.CopyAction()).setText("Copy");
            menu.add(new DefaultEditorKit.PasteAction()).setText("Paste");
            ((JTextComponent) e.getComponent()).requestFocus();
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
