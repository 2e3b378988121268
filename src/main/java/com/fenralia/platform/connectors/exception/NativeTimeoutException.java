/*
 * A native IO failure raised when the connector times out; it keeps the error code.
 */
package com.fenralia.platform.connectors.exception;

public class NativeTimeoutException extends NativeIOException {

    public NativeTimeoutException(String message, int errorCode) {
        super(message, errorCode);
    }
}
