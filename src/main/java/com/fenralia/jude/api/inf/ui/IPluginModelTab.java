package com.fenralia.jude.api.inf.ui;

import com.fenralia.jude.api.inf.model.IElement;

import java.util.List;

/**
 * A tab of a plugin in the property view of the selected element; the class implementing it is
 * a java.awt.Component.
 */
public interface IPluginModelTab {

    String getTabName();

    void initPanel();

    /** Shows the element as it is now. */
    void update();

    void setModel(IElement model);

    /** @return the values to write to the element */
    List getModelParameters();
}
