package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Runs a search tool bar's action when Enter is pressed on its component.
 */
class SearchKeyListener extends KeyAdapter {
    private final Runnable action;

    SearchKeyListener(Runnable action) {
        this.action = action;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            action.run();
        }
    }
}
