package unnamed;

import java.awt.Component;

/**
 * The frame of a view.
 */
public interface FrameComponent {

    Component getComponent();
}
