package JP.co.obnevio.caddies.jomt.jutil;

/**
 * Writes trace lines to standard error when the system property "debug.trace" is true.
 */
public class DebugLog {

    public static void trace(String message) {
        if (Boolean.getBoolean("debug.trace")) {
            System.err.println(message);
        }
    }
}
