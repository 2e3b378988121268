package JP.co.obnevio.caddies.jomt.jutil;

/**
 * The server refused the request and said why.
 */
public class ServerErrorException extends Exception {

    public ServerErrorException(String message) {
        super(message);
    }
}
