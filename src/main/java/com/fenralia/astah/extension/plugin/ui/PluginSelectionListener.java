/*
 * Keeps the plugin list dialog's enable and disable actions in step with the table selection; both
 * start disabled when the listener is created.
 */
package com.fenralia.astah.extension.plugin.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.osgi.framework.Bundle;

final class PluginSelectionListener implements ListSelectionListener {

    final PluginListDialog dialog;

    PluginSelectionListener(PluginListDialog dialog) {
        this.dialog = dialog;
        dialog.enableAction.setEnabled(false);
        dialog.disableAction.setEnabled(false);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Ignores events from other selection models. It then offers disable unless a selected
        // plugin is already disabled; in that case only enable is offered and the remaining rows
        // are not checked.
        if (e.getSource() == dialog.table.getSelectionModel()) {
            int[] rows = dialog.table.getSelectedRows();
            dialog.enableAction.setEnabled(false);
            dialog.disableAction.setEnabled(true);
            for (int i : rows) {
                Bundle bundle = dialog.getBundleAt(i);
                if (!dialog.configuration.isEnable(bundle)) {
                    dialog.disableAction.setEnabled(false);
                    dialog.enableAction.setEnabled(true);
                    return;
                }
            }
        }
    }
}
