package unnamed;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * What a peer shows a view's component on.
 */
public class ViewCanvas extends JPanel {

    public ViewCanvas(JComponent component) {
        super(new BorderLayout());
        add(component, BorderLayout.CENTER);
    }
}
