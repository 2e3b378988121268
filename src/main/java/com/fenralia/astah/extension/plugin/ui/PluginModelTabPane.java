/*
 * Tab pane that, once at construction, adds one PluginModelTab for each model tab listed by the
 * PluginManager singleton, in list order; tabs registered afterwards do not appear in an existing
 * pane.
 */
package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.astah.extension.plugin.PluginManager;
import com.fenralia.jude.api.inf.ui.IPluginModelTab;

import java.util.List;

import unnamed.ElementWrapper;

public class PluginModelTabPane extends ElementWrapper {

    public PluginModelTabPane() {
        PluginManager pluginManager = PluginManager.getInstance();
        List<IPluginModelTab> tabs = pluginManager.getModelTabs();
        for (IPluginModelTab tab : tabs) {
            addModelTab(new PluginModelTab(tab));
        }
    }
}
