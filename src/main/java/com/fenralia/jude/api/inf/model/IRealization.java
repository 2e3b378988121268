/*
 * A dependency subtype with no members of its own; createRealization returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface IRealization extends IDependency {
}
