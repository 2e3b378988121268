package JP.co.obnevio.caddies.jomt.jview;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog of the program over its window.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }
}
