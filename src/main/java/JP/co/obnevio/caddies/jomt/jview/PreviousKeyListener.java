package JP.co.obnevio.caddies.jomt.jview;

/**
 * Enter on the button goes to the previous hit.
 */
class PreviousKeyListener extends SearchKeyListener {

    PreviousKeyListener(SearchToolBar bar) {
        super(bar::goToPrevious);
    }
}
