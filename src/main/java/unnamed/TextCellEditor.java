package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Edits a field of a table's row presentation in a text field, from a double click.
 */
public class TextCellEditor extends AbstractCellEditor implements TableCellEditor {
    private final String field;

    private final JTextComponent text;

    public TextCellEditor(String field) {
        this(field, new JTextField());
    }

    protected TextCellEditor(String field, JTextComponent text) {
        this.field = field;
        this.text = text;
    }

    public boolean isCellEditable(EventObject e) {
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        text.setText(ElementTableModel.getText(value, field));
        return text;
    }

    public Object getCellEditorValue() {
        return text.getText();
    }

    /**
     * Ends the edit, whose value the table has taken.
     */
    public void finishEditing() {
        fireEditingCanceled();
    }
}
