package unnamed;

import java.awt.Dimension;

/**
 * The size that a view's area asks for.
 */
public class ViewConstraint {
    private final Dimension size;

    public ViewConstraint(Dimension size) {
        this.size = size;
    }

    public Dimension getSize() {
        return size;
    }
}
