package unnamed;

import java.awt.Frame;
import java.awt.Window;

/**
 * A component that can tell its window.
 */
public interface ComponentHost {

    Frame getFrame();

    Window getOwnerWindow();
}
