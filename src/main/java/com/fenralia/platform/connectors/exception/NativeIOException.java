package com.fenralia.platform.connectors.exception;

import java.io.IOException;

/**
 * A failure of the native connector, with the connector's error code.
 */
public class NativeIOException extends IOException {
    private final int errorCode;

    public NativeIOException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
