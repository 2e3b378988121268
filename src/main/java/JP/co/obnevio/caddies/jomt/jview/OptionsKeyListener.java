package JP.co.obnevio.caddies.jomt.jview;

/**
 * Enter on the button shows the search options.
 */
class OptionsKeyListener extends SearchKeyListener {

    OptionsKeyListener(SearchToolBar bar) {
        super(bar::showOptions);
    }
}
