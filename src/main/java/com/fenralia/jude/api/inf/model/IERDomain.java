/*
 * A named element type with no members beyond those of INamedElement.
 */
package com.fenralia.jude.api.inf.model;

public interface IERDomain extends INamedElement {
}
