package JP.co.obnevio.caddies.golf.util;

/**
 * The file was written by a newer version of the model than this program reads.
 */
public class NonCompatibleException extends Exception {

    public NonCompatibleException(String message) {
        super(message);
    }
}
