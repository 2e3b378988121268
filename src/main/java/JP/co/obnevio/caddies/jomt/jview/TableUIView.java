package JP.co.obnevio.caddies.jomt.jview;

import unnamed.UIAdapter;

/**
 * A table that a view's user works in.
 */
public class TableUIView {
    private final UIAdapter adapter;

    public TableUIView(UIAdapter adapter) {
        this.adapter = adapter;
    }

    public UIAdapter getAdapter() {
        return adapter;
    }
}
