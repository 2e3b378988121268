/*
 * Callback through which a plugin hears that a diagram editor's selection changed.
 */
package com.fenralia.jude.api.inf.view;

import unnamed.DiagramSelectionEvent;

public interface IDiagramEditorSelectionListener {

    void diagramSelectionChanged(DiagramSelectionEvent event);
}
