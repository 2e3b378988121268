/*
 * A subtype of IClass with no members of its own; createRequirement returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface IRequirement extends IClass {
}
