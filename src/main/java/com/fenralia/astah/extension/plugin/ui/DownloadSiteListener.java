/*
 * Button listener that opens the plugin download site by running an OpenURLCommand. The URL is
 * read from the dialog's messages under the key pluginlistdialog.download_site.url.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.jomt.jcontrol.OpenURLCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownloadSiteListener implements ActionListener {

    final PluginListDialog dialog;

    DownloadSiteListener(PluginListDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        OpenURLCommand openURLCommand = new OpenURLCommand();
        openURLCommand.setArgumentString(PluginListDialog.getMessage("pluginlistdialog.download_site.url"));
        openURLCommand.execute();
    }

}
