/*
 * Checked exception that only wraps a cause; its message is taken from that cause.
 */
package JP.co.obnevio.caddies.jomt.jutil;

public class CommunicationException extends Exception {

    public CommunicationException(Throwable cause) {
        super(cause);
    }
}
