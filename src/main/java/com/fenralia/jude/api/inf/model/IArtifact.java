/*
 * A subtype of IClass that adds no members of its own.
 */
package com.fenralia.jude.api.inf.model;

public interface IArtifact extends IClass {
}
