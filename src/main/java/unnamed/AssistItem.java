package unnamed;

/**
 * A suggestion of a content assist.
 */
public class AssistItem {
    private final String text;

    public AssistItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return text;
    }
}
