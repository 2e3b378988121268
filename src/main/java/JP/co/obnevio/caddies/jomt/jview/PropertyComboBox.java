package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JComboBox;

/**
 * A combo box of a property tab.
 */
public class PropertyComboBox extends JComboBox {
}
