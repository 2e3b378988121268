package unnamed;

/**
 * An element of a figure that shows and hides with the element it is linked to.
 */
public interface LinkedElement {

    void setVisible(boolean visible);
}
