/*
 * A subtype of IClass with no members of its own; createNode returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface INode extends IClass {
}
