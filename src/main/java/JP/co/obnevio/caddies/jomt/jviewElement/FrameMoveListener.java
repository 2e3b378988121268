package JP.co.obnevio.caddies.jomt.jviewElement;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Hides a content assist's list when the main window moves or changes size.
 */
public class FrameMoveListener extends ComponentAdapter {
    private final ContentAssistTextElement element;

    public FrameMoveListener(ContentAssistTextElement element) {
        this.element = element;
    }

    public void componentMoved(ComponentEvent e) {
        element.hideAssistIfShown();
    }

    public void componentResized(ComponentEvent e) {
        element.hideAssistIfShown();
    }
}
