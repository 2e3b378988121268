/*
 * A named package giving the elements it owns as an array.
 */
package com.fenralia.jude.api.inf.model;

public interface IPackage extends INamedElement {

    INamedElement[] getOwnedElements();
}
