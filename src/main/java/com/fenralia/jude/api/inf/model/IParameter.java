/*
 * An operation parameter giving its type both as a class and as an expression string.
 */
package com.fenralia.jude.api.inf.model;

public interface IParameter extends INamedElement {

    IClass getType();

    String getTypeExpression();
}
