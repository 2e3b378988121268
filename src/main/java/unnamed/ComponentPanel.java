/*
 * Puts the given component in the centre of a BorderLayout panel, so it takes up all of the
 * panel's space.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel that shows another's component.
 */
public class ComponentPanel extends JPanel {

    public ComponentPanel(Component component) {
        super(new BorderLayout());
        add(component, BorderLayout.CENTER);
    }
}
