package unnamed;

import java.awt.Component;

/**
 * The editor that a content assist's list is shown for.
 */
public interface AssistAnchor {

    Component getAnchorComponent();

    AssistHandler getAssistHandler();
}
