/*
 * A named relation read as a client element and a supplier element.
 */
package com.fenralia.jude.api.inf.model;

public interface IDependency extends INamedElement {

    INamedElement getClient();

    INamedElement getSupplier();
}
