package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JTextField;

/**
 * A text field of a property tab.
 */
public class PropertyTextField extends JTextField {

    public PropertyTextField(int columns) {
        super(columns);
    }
}
