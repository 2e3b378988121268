package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a field of a table's row presentation, its lines wrapped at words.
 */
public class TextCellRenderer extends JTextArea implements TableCellRenderer {
    private final String field;

    public TextCellRenderer(String field) {
        this.field = field;
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
            int row, int column) {
        setText(ElementTableModel.getText(value, field));
        setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        setForeground(selected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }

    /** @return the height of a line of the text */
    public int getLineHeight() {
        return getFontMetrics(getFont()).getHeight();
    }
}
