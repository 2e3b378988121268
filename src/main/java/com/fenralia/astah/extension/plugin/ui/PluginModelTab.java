/*
 * Adapts a plugin's IPluginModelTab to the application's property panel. The tab name, model
 * parameters and refresh are forwarded to the plugin object, and initPanel adds that object as the
 * panel content. setModel converts supported UML elements into adapter objects for the plugin, and
 * it always passes the raw element on to the superclass.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConnector;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConnectorEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPort;

import com.fenralia.jude.api.inf.ui.IPluginModelTab;

import java.awt.Component;
import java.util.List;

import unnamed.AttributeHolder;
import unnamed.ConnectorAdapter;
import unnamed.PortAdapter;
import unnamed.PropertyPanel;

/**
 * 新しいモデル・パラメータ設定用のプラグイン
 */
public class PluginModelTab extends PropertyPanel {

    protected IPluginModelTab modelTab;

    public PluginModelTab(IPluginModelTab modelTab) {
        this.modelTab = modelTab;
    }

    @Override
    public List getModelParameters() {
        return modelTab.getModelParameters();
    }

    @Override
    public String getTabName() {
        return modelTab.getTabName();
    }

    @Override
    protected void initPanel() {
        modelTab.initPanel();
        // The plugin tab must itself be an AWT Component, or this cast throws.
        add((Component) modelTab);
    }

    @Override
    protected void refreshPanel() {
        modelTab.update();
    }

    @Override
    public void setModel(UModelElement uml) {
        // A connector end is handed over as an adapter of the connector that owns it, so the
        // plugin gets the same adapter type for an end as for the connector.
        if (uml instanceof UConnectorEnd) {
            ConnectorAdapter m = new ConnectorAdapter((UConnector)((UConnectorEnd) uml).getAssociation());
            modelTab.setModel(m);
        } else if(uml instanceof UConnector) {
            ConnectorAdapter m = new ConnectorAdapter((UConnector) uml);
            modelTab.setModel(m);
        } else if(uml instanceof UAssociationEnd) {
            AttributeHolder m = new AttributeHolder((UAssociationEnd) uml);
            modelTab.setModel(m);
        } else if(uml instanceof UPort) {
            PortAdapter m = new PortAdapter((UPort) uml);
            modelTab.setModel(m);
        } else if(uml instanceof PluginModelElement){
            modelTab.setModel(((PluginModelElement)uml).getPluginModel());
        }
        // Runs for every element, including those of other types that the plugin does not receive.
        super.setModel(uml);
    }
}
