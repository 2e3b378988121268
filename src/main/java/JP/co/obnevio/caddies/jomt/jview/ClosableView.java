package JP.co.obnevio.caddies.jomt.jview;

/**
 * A view that its user can close.
 */
public interface ClosableView {

    void close();
}
