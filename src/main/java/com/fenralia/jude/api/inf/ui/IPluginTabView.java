package com.fenralia.jude.api.inf.ui;

import java.awt.Component;

/**
 * A view of a plugin shown as a tab, whose selection others can follow.
 */
public interface IPluginTabView {

    Component getComponent();

    String getTitle();

    String getDescription();

    Object[] getSelectedModels();

    void initTreeModel();

    void addSelectionListener(ISelectionListener listener);
}
