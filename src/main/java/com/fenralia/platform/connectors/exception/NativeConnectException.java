/*
 * A native IO failure raised when the connector cannot connect; it keeps the error code.
 */
package com.fenralia.platform.connectors.exception;

public class NativeConnectException extends NativeIOException {

    public NativeConnectException(String message, int errorCode) {
        super(message, errorCode);
    }
}
