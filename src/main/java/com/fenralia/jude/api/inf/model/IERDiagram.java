/*
 * A diagram type that adds nothing to IDiagram and its presentations.
 */
package com.fenralia.jude.api.inf.model;

public interface IERDiagram extends IDiagram {
}
