package unnamed;

import java.awt.Dimension;

/**
 * A diagram as it is viewed.
 */
public interface DiagramView {

    /** @return the size of the visible area, at 100% */
    Dimension getViewSize();
}
