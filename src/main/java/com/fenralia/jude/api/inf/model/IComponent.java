/*
 * A subtype of IClass that adds no members; createComponent returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface IComponent extends IClass {
}
