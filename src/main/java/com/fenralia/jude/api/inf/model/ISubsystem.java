/*
 * A package subtype that adds no members of its own to IPackage.
 */
package com.fenralia.jude.api.inf.model;

public interface ISubsystem extends IPackage {
}
