package unnamed;

import javax.swing.ListCellRenderer;

/**
 * A text element that can have a content assist.
 */
public interface AssistClient {

    void startAssist(AssistProviderFactory factory, AssistMode mode, AssistSettings settings,
            ListCellRenderer renderer, AssistCallback callback);

    AssistSettings getAssistSettings();
}
