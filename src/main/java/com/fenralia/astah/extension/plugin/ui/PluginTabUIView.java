/*
 * Adapts a plugin's IPluginTabView to the application's tab view. The plugin's component is
 * wrapped as the base component, and the title, description, selected models, tree model setup and
 * selection listeners are forwarded to the plugin object.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.golf.model.EntityStore;

import com.fenralia.jude.api.inf.ui.IPluginTabView;
import com.fenralia.jude.api.inf.ui.ISelectionListener;

import java.awt.Component;

import unnamed.ComponentWrapper;
import unnamed.TabViewBase;

public class PluginTabUIView extends TabViewBase {

    IPluginTabView tabView;

    public PluginTabUIView(EntityStore entityStore, IPluginTabView tabView) {
        this.tabView = tabView;
        // The component is fetched once here, so a component the plugin creates later is not
        // shown.
        Component component = tabView.getComponent();
        this.setBaseComponent(new ComponentWrapper(component));
    }

    @Override
    public String getViewTitle() {
        return tabView.getTitle();
    }

    @Override
    public String getViewDescription() {
        return tabView.getDescription();
    }

    @Override
    public Object[] getSelectedModels() {
        return tabView.getSelectedModels();
    }

    public void initTreeModel() {
        tabView.initTreeModel();
    }

    public void addSelectionListener(ISelectionListener listener) {
        tabView.addSelectionListener(listener);
    }

}
