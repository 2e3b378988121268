/*
 * A native IO failure of the connector's SSL layer; it keeps the error code.
 */
package com.fenralia.platform.connectors.exception;

public class NativeSSLException extends NativeIOException {

    public NativeSSLException(String message, int errorCode) {
        super(message, errorCode);
    }
}
