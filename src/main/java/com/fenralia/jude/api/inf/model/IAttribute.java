package com.fenralia.jude.api.inf.model;

public interface IAttribute extends INamedElement {

    IClass getType();

    /**
     * @return the type's name with "[]" for each array dimension
     */
    String getTypeExpression();

    /**
     * @return the association whose end this is, or null
     */
    IAssociation getAssociation();

    IAttribute[] getQualifiers();
}
