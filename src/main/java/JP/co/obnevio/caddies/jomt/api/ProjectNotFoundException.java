/*
 * Thrown by JudeOpenAPI.openProject when there is no project file at the path; it wraps the
 * library's exception.
 */
package JP.co.obnevio.caddies.jomt.api;

public class ProjectNotFoundException extends Exception {

    public ProjectNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
