/*
 * Gives a view's internal frame as its frame component; getComponent narrows the return type to
 * JInternalFrame, so callers need no cast.
 */
package unnamed;

import javax.swing.JInternalFrame;

/**
 * A view's frame inside its window.
 */
public class InternalFrameComponent implements FrameComponent {
    private final JInternalFrame frame;

    public InternalFrameComponent(JInternalFrame frame) {
        this.frame = frame;
    }

    public JInternalFrame getComponent() {
        return frame;
    }
}
