package JP.co.obnevio.caddies.jomt.jviewElement;

/**
 * A text that can be edited in place while it is active.
 */
public interface EditingElement {

    void setActive(boolean active);
}
