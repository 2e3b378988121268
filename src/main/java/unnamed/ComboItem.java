package unnamed;

/**
 * An item of a property tab's combo box: the value kept in the model, shown by its label.
 */
public class ComboItem {
    private final String key;

    private final String label;

    /**
     * @param owner the tab that lists the item
     */
    public ComboItem(ModelPropertyPanel owner, String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String toString() {
        return label;
    }
}
