package JP.co.obnevio.caddies.jomt.jview;

/**
 * Enter on the button goes to the next hit.
 */
class NextKeyListener extends SearchKeyListener {

    NextKeyListener(SearchToolBar bar) {
        super(bar::goToNext);
    }
}
