/*
 * Checked exception carrying a message and, optionally, the cause that raised it.
 */
package JP.co.obnevio.caddies.jomt.jutil;

public class ActivationException extends Exception {

    public ActivationException(String message) {
        super(message);
    }

    public ActivationException(String message, Throwable cause) {
        super(message, cause);
    }
}
