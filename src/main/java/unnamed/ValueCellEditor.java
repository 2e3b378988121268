package unnamed;

import javax.swing.JTextArea;

/**
 * Edits a field of a table's row presentation in a text area: a text of several lines.
 */
public class ValueCellEditor extends TextCellEditor {

    public ValueCellEditor(String field) {
        super(field, new JTextArea());
    }
}
