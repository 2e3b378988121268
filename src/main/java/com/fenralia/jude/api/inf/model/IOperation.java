package com.fenralia.jude.api.inf.model;

public interface IOperation extends INamedElement {

    IParameter[] getParameters();

    /**
     * @return the return type, or null for none
     */
    IClass getReturnType();
}
