/*
 * Swing action that disables every plugin selected in the dialog's table, records each one in the
 * configuration and shows the delete icon in its row. It then leaves only the enable action
 * available.
 */
package com.fenralia.astah.extension.plugin.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.osgi.framework.Bundle;

final class PluginDisableAction extends AbstractAction {

    public static final String ACTION_NAME = "PLUGIN_DISABLE_ACTION";

    final PluginListDialog dialog;

    PluginDisableAction(PluginListDialog dialog) {
        super();
        this.dialog = dialog;
        putValue(Action.NAME, ACTION_NAME);
    }

    public void actionPerformed(ActionEvent e) {
        int[] rows = dialog.table.getSelectedRows();
        // An empty selection leaves both actions as they are.
        if (rows.length == 0) {
            return;
        }
        for (int i : rows) {
            Bundle bundle = dialog.getBundleAt(i);
            dialog.configuration.disable(bundle);
            // Column 6 is declared an ImageIcon column by PluginTableModel, so the icon is drawn
            // as an image.
            dialog.table.setValueAt(dialog.deleteIcon, i, 6);
        }
        dialog.disableAction.setEnabled(false);
        dialog.enableAction.setEnabled(true);
    }

}
