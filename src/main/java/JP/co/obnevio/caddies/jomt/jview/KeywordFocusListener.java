package JP.co.obnevio.caddies.jomt.jview;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Selects the keyword when its field gains the focus, so that typing replaces it.
 */
class KeywordFocusListener extends FocusAdapter {
    private final SearchToolBar bar;

    KeywordFocusListener(SearchToolBar bar) {
        this.bar = bar;
    }

    public void focusGained(FocusEvent e) {
        bar.keywordField.selectAll();
    }
}
