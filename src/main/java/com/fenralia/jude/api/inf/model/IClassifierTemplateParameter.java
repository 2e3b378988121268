package com.fenralia.jude.api.inf.model;

public interface IClassifierTemplateParameter extends INamedElement {

    IClass getType();

    /**
     * @return the default when it is a type, or null
     */
    IClass getDefaultType();

    /**
     * @return the default when it is a text, or null
     */
    String getDefaultValue();
}
