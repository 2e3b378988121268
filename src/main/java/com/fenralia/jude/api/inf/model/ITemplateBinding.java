package com.fenralia.jude.api.inf.model;

/**
 * A binding of a class (the client) to a template (the supplier).
 */
public interface ITemplateBinding extends IElement {

    INamedElement getClient();

    INamedElement getSupplier();
}
