package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The print set-up: on how many pages, wide and tall, a diagram is printed; each from 1 to
 * 1000, checked as its field loses the focus.
 */
public class PrintSetupPanel extends JPanel {
    private static final String[] KEYS = { "print.pages_wide", "print.pages_tall" };

    private final JFormattedTextField[] fields = new JFormattedTextField[KEYS.length];

    public PrintSetupPanel() {
        super(new GridLayout(0, 2, 4, 2));
        for (int i = 0; i < KEYS.length; i++) {
            String value = SystemConfig.printSettings.getValue(KEYS[i]);
            fields[i] = new JFormattedTextField(SystemConfig.printSettings.getFormat());
            fields[i].setText(SystemConfig.printSettings.formatValue(value));
            fields[i].addFocusListener(new FocusNumberValidator(this, value));
            add(new JLabel(label(KEYS[i] + ".label")));
            add(fields[i]);
        }
    }

    /**
     * Keeps the values in the user settings.
     */
    public void apply() {
        for (int i = 0; i < KEYS.length; i++) {
            SystemConfig.printSettings.setValue(KEYS[i], fields[i].getText());
        }
    }

    /**
     * Shows the set-up in a dialog, and keeps its values when OK is pressed.
     */
    public static void showDialog(Component parent) {
        PrintSetupPanel panel = new PrintSetupPanel();
        String[] buttons = { label("projectview.button.ok.label"), label("projectview.button.cancel.label") };
        if (JOptionPane.showOptionDialog(parent, panel, label("managementview.menu.file.print_setup.label"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[0]) == 0) {
            panel.apply();
        }
    }

    private static String label(String key) {
        return AppEnvironment.getResources().getString(key);
    }
}
