package JP.co.obnevio.caddies.jomt.jview;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The side of the main window that manages the project: its model tree.
 */
public class ManagerView extends JPanel {
    private final ModelTreeView modelTreeView;

    public ManagerView(ModelTreeView modelTreeView) {
        super(new BorderLayout());
        this.modelTreeView = modelTreeView;
        add(new JScrollPane(modelTreeView), BorderLayout.CENTER);
    }

    /**
     * Shows the project's elements as they are now.
     */
    public void refreshView() {
        modelTreeView.reload();
    }
}
