/*
 * A package subtype with no members of its own; createModel returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface IModel extends IPackage {
}
