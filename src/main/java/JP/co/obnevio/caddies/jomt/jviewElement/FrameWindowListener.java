package JP.co.obnevio.caddies.jomt.jviewElement;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides a content assist's list when the main window is iconified or loses the focus.
 */
public class FrameWindowListener extends WindowAdapter {
    private final ContentAssistTextElement element;

    public FrameWindowListener(ContentAssistTextElement element) {
        this.element = element;
    }

    public void windowIconified(WindowEvent e) {
        element.hideAssistIfShown();
    }

    public void windowDeactivated(WindowEvent e) {
        element.hideAssistIfShown();
    }
}
