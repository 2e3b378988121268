package unnamed;

import javax.swing.JCheckBox;

/**
 * A check box of a property tab.
 */
public class CheckBoxItem extends JCheckBox {
}
