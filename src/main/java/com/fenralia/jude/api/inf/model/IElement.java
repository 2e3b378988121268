/*
 * A project entity with an id, an owner and a read-only flag.
 */
package com.fenralia.jude.api.inf.model;

public interface IElement extends IEntity {

    String getId();

    IElement getOwner();

    boolean isReadOnly();
}
