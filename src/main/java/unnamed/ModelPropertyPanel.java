package unnamed;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jview.PropertyLayout;
import JP.co.obnevio.caddies.jomt.jview.PropertyTextArea;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A property tab built of labelled rows and a definition area. A change in a row (Enter or
 * leaving a text, choosing an item, ticking a box) is written to the model while the listeners
 * are enabled; texts are editable only while the element is.
 */
public abstract class ModelPropertyPanel extends PropertyPanel {
    private final List<JTextComponent> texts = new ArrayList<JTextComponent>();

    private boolean listenerEnabled = true;

    protected abstract void buildComponents();

    public abstract void loadFromModel();

    protected void initPanel() {
        buildComponents();
    }

    protected void refreshPanel() {
        loadFromModel();
    }

    /**
     * Readies the tab for the element: its texts are editable as the element is.
     */
    protected void init() {
        updateEnabledState();
    }

    protected void updateEnabledState() {
        for (JTextComponent text : texts) {
            text.setEditable(isEditable());
        }
    }

    protected boolean isEditable() {
        return targetModel != null && !targetModel.isReadOnly();
    }

    protected void setListenerEnabled(boolean enabled) {
        listenerEnabled = enabled;
    }

    protected static String getMessage(String key) {
        return AppEnvironment.getResources().getString(key);
    }

    /**
     * Adds the label of the key and the component, or an empty cell for none, as a row.
     */
    protected void addRow(JPanel panel, PropertyLayout layout, String key, Component component) {
        panel.add(new JLabel(getMessage(key)));
        panel.add(component != null ? component : new JLabel());
        ActionListener apply = e -> changed();
        if (component instanceof JTextField) {
            ((JTextField) component).addActionListener(apply);
            listen((JTextField) component);
        } else if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(apply);
        } else if (component instanceof AbstractButton) {
            ((AbstractButton) component).addActionListener(apply);
        }
    }

    /**
     * @return the definition's text area, added below the rows of the owner
     */
    protected PropertyTextArea createDefinitionArea(ModelPropertyPanel owner) {
        PropertyTextArea area = new PropertyTextArea();
        listen(area);
        owner.add(new JScrollPane(area), BorderLayout.CENTER);
        return area;
    }

    protected void resetTextArea(PropertyTextArea area) {
        area.setText("");
    }

    private void listen(JTextComponent text) {
        texts.add(text);
        text.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                changed();
            }
        });
    }

    private void changed() {
        if (listenerEnabled && isEditable()) {
            applyChanges();
        }
    }
}
