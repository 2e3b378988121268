/*
 * A checked exception carrying only the message given to its constructor.
 */
package com.fenralia.jude.api.inf.exception;

public class ProjectNotFoundException extends Exception {

    public ProjectNotFoundException(String message) {
        super(message);
    }
}
