/*
 * Every action event this listener receives closes the view given at construction, whatever the
 * event's source or command.
 */
package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.jomt.jview.ClosableView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes a view when its button is pressed.
 */
public class CloseButtonListener implements ActionListener {
    private final ClosableView view;

    public CloseButtonListener(ClosableView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent e) {
        view.close();
    }
}
