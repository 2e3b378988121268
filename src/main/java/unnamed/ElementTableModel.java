package unnamed;

import JP.co.obnevio.caddies.jomt.jcontrol.ModifyNameCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.ModifyTaggedValueCommand;
import JP.co.obnevio.caddies.jomt.jmodel.ITableRowPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.table.UModelElementTable;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of an element table, one row presentation a row, in the columns that it shows: "id",
 * "name" and "text". Each cell holds its row presentation; an edited cell renames the element
 * or sets its tagged value of the column.
 */
public class ElementTableModel extends AbstractTableModel {
    private final UModelElementTable table;

    private final List<ITableRowPresentation> rows = new ArrayList<ITableRowPresentation>();

    public ElementTableModel(UModelElementTable table) {
        this.table = table;
        refresh();
    }

    /**
     * Takes the rows from the table again.
     */
    public void refresh() {
        rows.clear();
        for (Object presentation : table.getPresentations()) {
            if (presentation instanceof ITableRowPresentation) {
                rows.add((ITableRowPresentation) presentation);
            }
        }
        fireTableDataChanged();
    }

    /** @return the field of the column: "id", "name" or "text" */
    public String getField(int column) {
        return getFields().get(column);
    }

    /** @return the fields of the columns shown, in their order */
    private List<String> getFields() {
        List<String> fields = new ArrayList<String>();
        if (table.isIdVisible()) {
            fields.add("id");
        }
        if (table.isNameVisible()) {
            fields.add("name");
        }
        if (table.isTextVisible()) {
            fields.add("text");
        }
        return fields;
    }

    public static String getText(Object row, String field) {
        ITableRowPresentation presentation = (ITableRowPresentation) row;
        return field.equals("id") ? presentation.getModelId() : field.equals("name") ? presentation.getName() : presentation.getText();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return getFields().size();
    }

    public String getColumnName(int column) {
        return AppEnvironment.getResources().getString("uml.requirement_table." + getField(column) + ".label");
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row);
    }

    public boolean isCellEditable(int row, int column) {
        return !((UModelElement) rows.get(row).getModel()).isReadOnly();
    }

    public void setValueAt(Object value, int row, int column) {
        String field = getField(column);
        String text = value instanceof String ? (String) value : getText(value, field);
        UModelElement element = (UModelElement) rows.get(row).getModel();
        if (text.equals(getText(rows.get(row), field))) {
            return;
        }
        if (field.equals("name")) {
            ModifyNameCommand command = new ModifyNameCommand();
            command.setTarget(element);
            command.setArgumentString(text);
            CommandExecutor.getInstance().execute(command);
        } else {
            ModifyTaggedValueCommand command = new ModifyTaggedValueCommand();
            command.setTarget(element, field);
            command.setArgumentString(text);
            CommandExecutor.getInstance().execute(command);
        }
    }
}
