package com.fenralia.astah.extension.plugin.ui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of a plugin list: one row a plugin, several selectable at once.
 */
class BundleTable extends JTable {

    BundleTable(PluginListDialog dialog, TableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getTableHeader().setReorderingAllowed(false);
    }
}
