/*
 * A subtype of IModel adding no members, so it is also a package.
 */
package com.fenralia.jude.api.inf.model;

public interface IERModel extends IModel {
}
