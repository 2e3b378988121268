/*
 * A native IO failure raised when the connector cannot resolve a host; it keeps the error code.
 */
package com.fenralia.platform.connectors.exception;

public class NativeUnknownHostException extends NativeIOException {

    public NativeUnknownHostException(String message, int errorCode) {
        super(message, errorCode);
    }
}
