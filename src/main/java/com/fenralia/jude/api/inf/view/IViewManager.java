/*
 * Gives a plugin the manager of the diagram views.
 */
package com.fenralia.jude.api.inf.view;

public interface IViewManager {

    IDiagramViewManager getDiagramViewManager();
}
