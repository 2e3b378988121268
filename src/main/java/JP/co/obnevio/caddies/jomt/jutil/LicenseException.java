/*
 * Checked exception wrapping a cause, whose text becomes its own message.
 */
package JP.co.obnevio.caddies.jomt.jutil;

public class LicenseException extends Exception {

    public LicenseException(Throwable cause) {
        super(cause);
    }
}
