package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.jude.api.inf.model.IElement;

/**
 * A model element, which plugin model tabs see as its API object.
 */
public interface PluginModelElement {

    IElement getPluginModel();
}
