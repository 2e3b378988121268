package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * In the keyword field, Enter goes to the next hit, Shift+Enter to the previous one, and Escape
 * closes the bar.
 */
class KeywordKeyListener extends KeyAdapter {
    private final SearchToolBar bar;

    KeywordKeyListener(SearchToolBar bar) {
        this.bar = bar;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isShiftDown()) {
            bar.goToPrevious();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            bar.goToNext();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            bar.actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, "Close"));
        }
    }
}
