package unnamed;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * The drawing area that in-place editors are placed on, each at the device bounds that it holds
 * as its "bounds" client property.
 */
public class EditorContainer extends JPanel {

    public EditorContainer() {
        super(null);
    }

    /**
     * Marks the editors' places as out of date.
     */
    public void invalidateElements() {
        for (Component component : getComponents()) {
            component.invalidate();
        }
    }

    /**
     * Puts each editor at its bounds.
     */
    public void layoutElements() {
        for (Component component : getComponents()) {
            if (component instanceof JTextComponent) {
                Object bounds = ((JTextComponent) component).getClientProperty("bounds");
                if (bounds instanceof Rectangle) {
                    component.setBounds((Rectangle) bounds);
                }
            }
        }
        validate();
    }
}
