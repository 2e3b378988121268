package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;

/**
 * The options of the search in a diagram: whether case must match, and the colour that
 * highlights the lines that match (kept in the user settings, read when the search bar is shown).
 */
public class OptionsDialog extends JDialog {
    private static OptionsDialog instance;

    private final JCheckBox matchCase = new JCheckBox(label("ui.search_toolbar.options.match_case.label"));

    private OptionsDialog(Frame owner) {
        super(owner, label("ui.search_toolbar.button.options.label"), true);
        getContentPane().setLayout(new FlowLayout());
        matchCase.addActionListener(e -> KeywordMatcher.setCaseSensitive(matchCase.isSelected()));
        getContentPane().add(matchCase);
        JButton color = new JButton(label("ui.search_toolbar.options.highlight_color.label"));
        color.addActionListener(e -> {
            Color chosen = JColorChooser.showDialog(this, color.getText(), null);
            if (chosen != null) {
                SystemConfig.properties.setString("jude.highlight_color.r", String.valueOf(chosen.getRed()));
                SystemConfig.properties.setString("jude.highlight_color.g", String.valueOf(chosen.getGreen()));
                SystemConfig.properties.setString("jude.highlight_color.b", String.valueOf(chosen.getBlue()));
                SystemConfig.properties.saveProperties();
            }
        });
        getContentPane().add(color);
        JButton close = new JButton(label("projectview.button.close_property.label"));
        close.addActionListener(e -> setVisible(false));
        getContentPane().add(close);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * @return the dialog of the window, showing the options as they are
     */
    public static OptionsDialog getInstance(Frame owner) {
        if (instance == null || instance.getOwner() != owner) {
            instance = new OptionsDialog(owner);
        }
        instance.matchCase.setSelected(KeywordMatcher.isCaseSensitive());
        return instance;
    }

    private static String label(String key) {
        return AppEnvironment.getResources().getString(key);
    }
}
