/*
 * Thrown by EntityStore when no transaction is open, or when one is already open.
 */
package JP.co.obnevio.caddies.golf.model;

public class BadTransactionException extends RuntimeException {

    public BadTransactionException(String message) {
        super(message);
    }
}
