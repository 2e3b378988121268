/*
 * Checked exception that JudeCommandRunner.execute maps to NOT_SUPPORTED_FILE (-6). It takes an
 * optional message and cause.
 */
package com.fenralia.jude.cmdline;

public class NotSupportedFileException extends Exception {
    public NotSupportedFileException() {
        super();
    }

    public NotSupportedFileException(String message) {
        super(message);
    }

    public NotSupportedFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
