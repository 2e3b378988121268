package com.fenralia.jude.api.inf.ui;

import java.awt.Component;

/**
 * A view of a plugin shown as a tab of the extra views, told when it is shown and hidden.
 */
public interface IPluginExtraTabView {

    Component getComponent();

    String getTitle();

    String getDescription();

    void activated();

    void deactivated();
}
