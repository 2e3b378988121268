package unnamed;

/**
 * How a content assist behaves.
 */
public class AssistSettings {
    private final boolean autoActivation;

    /**
     * @param autoActivation true to show the list as the user types, false only on Ctrl+Space
     */
    public AssistSettings(boolean autoActivation) {
        this.autoActivation = autoActivation;
    }

    public boolean isAutoActivation() {
        return autoActivation;
    }
}
