/*
 * Thrown by JudeOpenAPI.openProject when a file cannot be read as a project; it wraps the cause.
 */
package JP.co.obnevio.caddies.jomt.api;

public class BadProjectException extends Exception {

    public BadProjectException(String message, Throwable cause) {
        super(message, cause);
    }
}
