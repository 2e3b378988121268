/*
 * A subtype of IClass with no members of its own; createTestCase returns it.
 */
package com.fenralia.jude.api.inf.model;

public interface ITestCase extends IClass {
}
