/*
 * A checked failure to save, carrying its message and underlying cause.
 */
package JP.co.obnevio.caddies.golf.model;

public class SaveFailedException extends Exception {

    public SaveFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
