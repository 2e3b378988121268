package unnamed;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * The part of a window that views take, laid side by side or one over the other.
 */
public class RectArea extends JPanel {

    public RectArea(boolean horizontal) {
        super(horizontal ? new GridLayout(1, 0) : new GridLayout(0, 1));
    }
}
