/*
 * A named generalization read as a subtype class and its supertype class.
 */
package com.fenralia.jude.api.inf.model;

public interface IGeneralization extends INamedElement {

    IClass getSuperType();

    IClass getSubType();
}
