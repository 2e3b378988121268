/*
 * Builds a single close button, labelled from the controller's string resources, and places it in
 * the south region of the frame's content pane.
 */
package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.jomt.jview.ClosableView;
import JP.co.obnevio.caddies.jomt.jview.PropertyViewController;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 「閉じる」を含んだプロパティパネル
 *
 *
 */
public class ClosePropertyPanel extends AbstractPropertyFrame implements ClosableView {

    private JPanel buttonPanel;

    public ClosePropertyPanel() {
    }

    /**
     * Needs context to be a PropertyViewController and frame to exist before it is called. The
     * button's listener is given this view to close.
     */
    public void initButtons() {
        buttonPanel = new JPanel(new GridLayout());
        JButton close = new JButton(
            ((PropertyViewController)context).getString("projectview.button.close_property.label"));
        close.addActionListener(new CloseButtonListener(this));
        buttonPanel.add(close);
        frame.getContentPane().add("South", buttonPanel);
    }
}
