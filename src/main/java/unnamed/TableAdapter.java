/*
 * Offers a Swing table as the component a view's user works in.
 */
package unnamed;

import javax.swing.JTable;

public class TableAdapter implements UIAdapter {
    private final JTable table;

    public TableAdapter(JTable table) {
        this.table = table;
    }

    public JTable getComponent() {
        return table;
    }
}
