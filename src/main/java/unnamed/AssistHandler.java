package unnamed;

/**
 * Runs a content assist for the keys typed in an editor.
 */
public interface AssistHandler {

    boolean isAssistEnabled();

    AssistSettings getAssistSettings();

    AssistState getAssistState();

    void changeAssistState(AssistState state);

    void showAssist(String text);

    void updateAssistList(AssistContext context, String text);

    void selectNextItem();

    void selectPreviousItem();

    void acceptListItem();

    void acceptItem(AssistItem item);
}
