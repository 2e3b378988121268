/*
 * A key and value pair attached to an element; createTaggedValue returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface ITaggedValue extends IElement {

    String getKey();

    String getValue();
}
