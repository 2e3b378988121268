/*
 * Combines IClass and IAssociation without adding members of its own.
 */
package com.fenralia.jude.api.inf.model;

public interface IAssociationClass extends IClass, IAssociation {
}
