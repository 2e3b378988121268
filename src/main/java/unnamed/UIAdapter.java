package unnamed;

import javax.swing.JComponent;

/**
 * The Swing component that a view's user works in.
 */
public interface UIAdapter {

    JComponent getComponent();
}
