/*
 * Table model for the plugin list dialog in which no cell can be edited.
 */
package com.fenralia.astah.extension.plugin.ui;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

class PluginTableModel extends DefaultTableModel {

    final PluginListDialog dialog;

    PluginTableModel(PluginListDialog dialog, Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Columns 5 and 6 report ImageIcon, so JTable's default renderer draws their icons as images
     * rather than as text.
     */
    @Override
    public Class getColumnClass(int column) {
        if (column == 5 || column == 6) {
            return ImageIcon.class;
        }
        return Object.class;
    }
}
