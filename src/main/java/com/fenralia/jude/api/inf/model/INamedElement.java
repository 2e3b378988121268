package com.fenralia.jude.api.inf.model;

public interface INamedElement extends IElement {

    String getName();

    /**
     * @return the names of the owners below the project and of this element, joined by the
     *         separator
     */
    String getFullName(String separator);

    String[] getStereotypes();

    ITaggedValue[] getTaggedValues();

    IConstraint[] getConstraints();

    IDependency[] getClientDependencies();

    IDependency[] getSupplierDependencies();
}
