/*
 * A checked exception with no constructor of its own, so its message is null.
 */
package com.fenralia.jude.api.inf.exception;

public class ProjectLockedException extends Exception {
}
