/*
 * A named element with no members beyond INamedElement's; createConstraint returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface IConstraint extends INamedElement {
}
