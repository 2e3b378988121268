/*
 * Thrown by EntityStore.getEntity when no entity has the id or key.
 */
package JP.co.obnevio.caddies.golf.model;

public class BadEntityException extends RuntimeException {

    public BadEntityException(String message) {
        super(message);
    }
}
