/*
 * A Swing action that enables each bundle selected in the dialog's table through the dialog's
 * configuration and marks its row. It then switches the dialog's disable action on and its enable
 * action off.
 */
package com.fenralia.astah.extension.plugin.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.osgi.framework.Bundle;

final class PluginEnableAction extends AbstractAction {
    public static final String ACTION_NAME = "PLUGIN_ENABLE_ACTION";

    final PluginListDialog dialog;

    PluginEnableAction(PluginListDialog dialog) {
        super();
        this.dialog = dialog;
        putValue(NAME, ACTION_NAME);
    }

    public void actionPerformed(ActionEvent e) {
        int[] rows = dialog.table.getSelectedRows();
        // With no rows selected, nothing changes, including the two action states.
        if (rows.length == 0) {
            return;
        }

        for (int row : rows) {
            Bundle bundle = dialog.getBundleAt(row);

            dialog.configuration.enable(bundle);

            // Column 6 of each enabled row gets the dialog's add icon.
            dialog.table.setValueAt(dialog.addIcon, row, 6);
        }

        // The toggle runs once, after the loop, so it is not reached when the selection is empty.
        dialog.disableAction.setEnabled(true);
        dialog.enableAction.setEnabled(false);
    }
}
