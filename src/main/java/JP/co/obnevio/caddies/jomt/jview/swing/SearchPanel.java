/*
 * Builds a search panel over a SearchModel, with a keyword field and button on top and the model's
 * results in a scrolling list below. Pressing the button or Enter in the field runs the model's
 * search with the field's text. Selecting in the list copies the choice into the model's selected
 * item.
 */
package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jview.SearchModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The search view's panel: a keyword, its search button, and the results; the result selected
 * is the model's selected item.
 */
public class SearchPanel extends JPanel {
    private final JTextField keywordField = new JTextField();

    private final JList results;

    public SearchPanel(SearchModel model) {
        super(new BorderLayout());
        results = new JList(model);
        JButton search = new JButton(AppEnvironment.getResources().getString("projectview.button.search.label"));
        search.addActionListener(e -> model.search(keywordField.getText()));
        keywordField.addActionListener(e -> model.search(keywordField.getText()));
        // When nothing is selected, getSelectedValue returns null, so the model's selected item
        // becomes null too.
        results.addListSelectionListener(e -> model.setSelectedItem(results.getSelectedValue()));
        JPanel north = new JPanel(new BorderLayout());
        north.add(keywordField, BorderLayout.CENTER);
        north.add(search, BorderLayout.EAST);
        add(north, BorderLayout.NORTH);
        add(new JScrollPane(results), BorderLayout.CENTER);
    }
}
