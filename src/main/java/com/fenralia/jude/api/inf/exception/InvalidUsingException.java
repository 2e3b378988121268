/*
 * A checked exception carrying only the message given to its constructor.
 */
package com.fenralia.jude.api.inf.exception;

public class InvalidUsingException extends Exception {

    public InvalidUsingException(String message) {
        super(message);
    }
}
