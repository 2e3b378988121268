/*
 * A named element whose ends are read back as attributes.
 */
package com.fenralia.jude.api.inf.model;

public interface IAssociation extends INamedElement {

    IAttribute[] getMemberEnds();
}
