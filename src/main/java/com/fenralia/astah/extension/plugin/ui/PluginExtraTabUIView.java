/*
 * Adapts a plugin's extra tab view to the host's tab view base. The plugin's component, wrapped in
 * a ComponentPanel, becomes the base component. Title and description come from the plugin, and
 * selection changes are forwarded to it.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.golf.model.EntityStore;

import com.fenralia.jude.api.inf.ui.IPluginExtraTabView;

import unnamed.ComponentPanel;
import unnamed.TabViewBase;

public class PluginExtraTabUIView extends TabViewBase {

    IPluginExtraTabView view;

    public PluginExtraTabUIView(EntityStore entityStore,
            IPluginExtraTabView view) {
        super();
        this.view=view;
        ComponentPanel baseComponent=
            new ComponentPanel(view.getComponent());
        setBaseComponent(baseComponent);
    }

    @Override
	public String getViewTitle() {
        return view.getTitle();
    }
    @Override
	public String getViewDescription() {
        return view.getDescription();
    }
    @Override
	public void viewSelected() {
        // The plugin is notified before the base class handles selection, and the same order is
        // used on unselect.
        view.activated();
        super.viewSelected();
    }
    @Override
	public void viewUnselected() {
        view.deactivated();
        super.viewUnselected();
    }

}
