/*
 * Hands out the BasicModelEditor through which model elements are made.
 */
package com.fenralia.jude.api.inf.editor;

public interface IModelEditorFactory {

    BasicModelEditor getBasicModelEditor();
}
