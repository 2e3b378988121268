/*
 * A dependency subtype with no members of its own; createUsage returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface IUsage extends IDependency {
}
