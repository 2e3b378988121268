package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.table.UModelElementTable;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import unnamed.ElementTableModel;
import unnamed.TextCellEditor;
import unnamed.TextCellRenderer;
import unnamed.ValueCellEditor;

/**
 * Holds the table of an element table: its texts wrap, and the text column is edited as
 * several lines.
 */
public class TablePanel extends JPanel {
    private final ElementTableModel model;

    private final JTable table;

    public TablePanel(UModelElementTable elementTable) {
        model = new ElementTableModel(elementTable);
        table = new JTable(model);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            String field = model.getField(i);
            column.setCellRenderer(new TextCellRenderer(field));
            column.setCellEditor(field.equals("text") ? new ValueCellEditor(field) : new TextCellEditor(field));
            column.setPreferredWidth(field.equals("text") ? 320 : field.equals("name") ? 160 : 80);
        }
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Shows the table's rows as they are now.
     */
    public void refresh() {
        model.refresh();
    }
}
