/*
 * A checked exception carrying only the message given to its constructor.
 */
package com.fenralia.jude.api.inf.exception;

public class LicenseNotFoundException extends Exception {

    public LicenseNotFoundException(String message) {
        super(message);
    }
}
