package unnamed;

import javax.swing.text.JTextComponent;

/**
 * The Swing editor of an in-place edit.
 */
public class EditorWrapper {
    private final JTextComponent component;

    public EditorWrapper(JTextComponent component) {
        this.component = component;
    }

    public JTextComponent getComponent() {
        return component;
    }
}
