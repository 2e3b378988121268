package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import unnamed.ViewBase;

/**
 * The side of the main window that manages the project: the tabs of its model tree and of its
 * other views, such as the search view.
 */
public class ManagerView extends JPanel {
    private final ModelTreeView modelTreeView;

    private final JTabbedPane tabs = new JTabbedPane();

    public ManagerView(ModelTreeView modelTreeView) {
        super(new BorderLayout());
        this.modelTreeView = modelTreeView;
        tabs.addTab(AppEnvironment.getResources().getString("projectview.view.structure.label"), new JScrollPane(modelTreeView));
        addView(new SearchView());
        ViewBase.followSelection(tabs);
        add(tabs, BorderLayout.CENTER);
    }

    public void addView(ViewBase view) {
        tabs.addTab(view.getViewTitle(), null, view, view.getViewDescription());
    }

    /**
     * Shows the tab of the model tree.
     */
    public void showModelTree() {
        tabs.setSelectedIndex(0);
    }

    /**
     * @return the models selected in the tab shown
     */
    public Object[] getSelectedModels() {
        Component shown = tabs.getSelectedComponent();
        return shown instanceof ViewBase ? ((ViewBase) shown).getSelectedModels() : modelTreeView.getSelectedModels();
    }

    /**
     * Shows the project's elements as they are now.
     */
    public void refreshView() {
        modelTreeView.reload();
    }
}
