/*
 * Button listener that closes the plugin list dialog by disposing it, which releases its native
 * window resources.
 */
package com.fenralia.astah.extension.plugin.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {

    final PluginListDialog dialog;

    DialogCloseListener(PluginListDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
