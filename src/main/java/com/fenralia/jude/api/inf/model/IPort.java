/*
 * A named element with no members of its own; createPort returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface IPort extends INamedElement {
}
