package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.jude.api.inf.model.IElement;

/**
 * A model element that a plugin made, which its model tabs see as the plugin's own model.
 */
public interface PluginModelElement {

    IElement getPluginModel();
}
