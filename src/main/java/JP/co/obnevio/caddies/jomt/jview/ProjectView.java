package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.swing.ClosePropertyPanel;
import JP.co.obnevio.caddies.jomt.jview.swing.RequirementTableFrame;
import JP.co.obnevio.caddies.table.UModelElementTable;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.ComponentContext;
import unnamed.ComponentWrapper;
import unnamed.DiagramViewManagerImpl;
import unnamed.ViewComponent;
import unnamed.ViewBase;
import unnamed.ViewConstraint;
import unnamed.ViewPeerBuilder;
import unnamed.ViewType;

/**
 * The views of the current project, in the main window: its model tree and other views, and its
 * editors under the search bar. A diagram opens in a diagram editor, a requirement table in an
 * internal frame of its own tab. The property frame, while open, shows the element selected.
 */
public class ProjectView {
    private final ModelTreeView modelTreeView = new ModelTreeView();

    private final JTabbedPane editors = new JTabbedPane();

    private final SearchToolBar searchToolBar = new SearchToolBar();

    /** The plugins' extra tab views, under the editors; hidden while there is none. */
    private final JTabbedPane extraViews = new JTabbedPane();

    private final DelegatingView editorView = new DelegatingView(new ViewPeerBuilder() {
        public ViewType getViewType() {
            return ViewType.EDITOR;
        }

        public JComponent buildComponent() {
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(searchToolBar, BorderLayout.NORTH);
            panel.add(editors, BorderLayout.CENTER);
            extraViews.setVisible(false);
            extraViews.setPreferredSize(new Dimension(600, 180));
            ViewBase.followSelection(extraViews);
            panel.add(extraViews, BorderLayout.SOUTH);
            return panel;
        }
    }, new ViewConstraint(new Dimension(660, 560)), false);

    private final MainFrame mainFrame = new MainFrame(new ManagerView(modelTreeView), editorView.getArea());

    private ClosePropertyPanel propertyFrame;

    public ProjectView() {
        editors.addChangeListener(e -> {
            ((DiagramViewManagerImpl) DiagramViewManagerImpl.getInstance()).fireEntitySelectionChanged();
            searchToolBar.refreshMatches(getCurrentEditor(), true);
        });
        modelTreeView.addTreeSelectionListener(e -> {
            Object[] selected = getSelectedModels();
            if (propertyFrame != null && propertyFrame.isOpen() && selected.length > 0
                    && selected[0] != propertyFrame.getModel().getModelElement()) {
                showProperties();
            }
        });
    }

    public MainFrame getMainFrame() {
        return mainFrame;
    }

    public ModelTreeView getModelTreeView() {
        return modelTreeView;
    }

    public SearchToolBar getSearchToolBar() {
        return searchToolBar;
    }

    public void addExtraView(ViewBase view) {
        extraViews.addTab(view.getViewTitle(), null, view, view.getViewDescription());
        showExtraViews(true);
    }

    public boolean isExtraViewsShown() {
        return extraViews.isVisible();
    }

    public void showExtraViews(boolean shown) {
        extraViews.setVisible(shown);
        mainFrame.validate();
    }

    public ViewComponent getComponent() {
        return new ComponentWrapper(mainFrame);
    }

    /**
     * @return the editor shown, or null
     */
    public DiagramEditor getCurrentEditor() {
        return editors.getSelectedComponent() instanceof DiagramEditor ? (DiagramEditor) editors.getSelectedComponent() : null;
    }

    public List getDiagramEditors() {
        List list = new ArrayList();
        for (int i = 0; i < editors.getTabCount(); i++) {
            if (editors.getComponentAt(i) instanceof DiagramEditor) {
                list.add(editors.getComponentAt(i));
            }
        }
        return list;
    }

    public Iterator getEditorsOf(UDiagram diagram) {
        List list = new ArrayList();
        for (Object editor : getDiagramEditors()) {
            if (((DiagramEditor) editor).getDiagram() == diagram) {
                list.add(editor);
            }
        }
        return list.iterator();
    }

    /**
     * Shows the editor of the diagram, opening one when there is none; a requirement table's
     * editor is its frame's tab.
     *
     * @return the diagram editor, null for a requirement table
     */
    public DiagramEditor openEditor(DiagramViewInfo info) {
        if (info.getDiagram() instanceof UModelElementTable) {
            openTable((UModelElementTable) info.getDiagram());
            return null;
        }
        Iterator open = getEditorsOf(info.getDiagram());
        DiagramEditor editor = open.hasNext() ? (DiagramEditor) open.next() : new DiagramEditor(info);
        if (editors.indexOfComponent(editor) < 0) {
            editors.addTab(info.getDiagram().getNameString(), editor);
        }
        editors.setSelectedComponent(editor);
        return editor;
    }

    private void openTable(UModelElementTable table) {
        for (int i = 0; i < editors.getTabCount(); i++) {
            if (((JComponent) editors.getComponentAt(i)).getClientProperty(UModelElementTable.class) == table) {
                editors.setSelectedIndex(i);
                return;
            }
        }
        JDesktopPane desktop = new JDesktopPane();
        desktop.putClientProperty(UModelElementTable.class, table);
        editors.addTab(table.getNameString(), desktop);
        editors.setSelectedComponent(desktop);
        editors.validate();
        RequirementTableFrame frame = new RequirementTableFrame();
        frame.setContext(new ViewController(frame));
        frame.init(table, new ComponentContext(desktop));
        frame.resizeTable();
    }

    public void closeEditor(Component editor) {
        editors.remove(editor);
    }

    public void selectModel(Object element) {
        mainFrame.getManagerView().showModelTree();
        modelTreeView.select(element);
    }

    /** @return the models selected in the project's views */
    public Object[] getSelectedModels() {
        return mainFrame.getManagerView().getSelectedModels();
    }

    /**
     * Shows the selected element's properties in the property frame, opening it when it is
     * closed.
     */
    public void showProperties() {
        Object[] selected = getSelectedModels();
        if (selected.length == 0 || !(selected[0] instanceof UModelElement)) {
            return;
        }
        if (propertyFrame == null || !propertyFrame.isOpen()) {
            propertyFrame = new ClosePropertyPanel();
            propertyFrame.init(new PropertyViewController(), mainFrame);
            propertyFrame.initButtons();
        }
        propertyFrame.setModel((UModelElement) selected[0]);
    }

    /**
     * Shows the current project anew: its tree, and no editor of a diagram or table it lacks.
     */
    public void reload() {
        modelTreeView.reload();
        for (int i = editors.getTabCount() - 1; i >= 0; i--) {
            Component editor = editors.getComponentAt(i);
            Object diagram = editor instanceof DiagramEditor ? ((DiagramEditor) editor).getDiagram()
                    : ((JComponent) editor).getClientProperty(UModelElementTable.class);
            if (SystemConfig.instance.getProject() == null || !SystemConfig.instance.getProject().doc.contains(diagram)) {
                closeEditor(editor);
            }
        }
        refresh();
    }

    /**
     * Shows the edits of the current project: the names in the tree, the diagrams and the
     * properties.
     */
    public void refresh() {
        for (Object editor : getDiagramEditors()) {
            ((DiagramEditor) editor).refresh();
            editors.setTitleAt(editors.indexOfComponent((DiagramEditor) editor), ((DiagramEditor) editor).getDiagram().getNameString());
        }
        mainFrame.getManagerView().refreshView();
        if (propertyFrame != null && propertyFrame.isOpen()) {
            propertyFrame.refresh();
        }
    }
}
