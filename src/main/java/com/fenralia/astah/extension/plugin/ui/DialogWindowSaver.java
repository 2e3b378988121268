/*
 * Window listener that saves the plugin list dialog's configuration into the application's global
 * properties, and skips the save while those properties are null.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.jomt.jsystem.JudeProperties;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowSaver extends WindowAdapter {

    final PluginListDialog dialog;

    DialogWindowSaver(PluginListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        JudeProperties properties = SystemConfig.properties;
        if (properties != null) {
            dialog.configuration.save(properties);
        }
    }

    /**
     * Repeats the save because closing through dispose() fires only windowClosed, not
     * windowClosing.
     */
    @Override
    public void windowClosed(WindowEvent e) {
        JudeProperties properties = SystemConfig.properties;
        if (properties != null) {
            dialog.configuration.save(properties);
        }
    }
}
