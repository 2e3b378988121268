package JP.co.obnevio.caddies.jomt.jview;

/**
 * Enter on the button closes the bar.
 */
class CloseKeyListener extends SearchKeyListener {

    CloseKeyListener(SearchToolBar bar) {
        super(() -> bar.actionPerformed(new java.awt.event.ActionEvent(bar, 0, "Close")));
    }
}
