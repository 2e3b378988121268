package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTabbedPane;

import unnamed.ComponentWrapper;
import unnamed.DiagramViewManagerImpl;
import unnamed.ViewComponent;

/**
 * The views of the current project: its model tree and its diagram editors, in the main window.
 */
public class ProjectView {
    private final ModelTreeView modelTreeView = new ModelTreeView();

    private final JTabbedPane editors = new JTabbedPane();

    private final MainFrame mainFrame = new MainFrame(new ManagerView(modelTreeView), editors);

    public ProjectView() {
        editors.addChangeListener(e -> ((DiagramViewManagerImpl) DiagramViewManagerImpl.getInstance()).fireEntitySelectionChanged());
    }

    public MainFrame getMainFrame() {
        return mainFrame;
    }

    public ModelTreeView getModelTreeView() {
        return modelTreeView;
    }

    public ViewComponent getComponent() {
        return new ComponentWrapper(mainFrame);
    }

    /**
     * @return the editor shown, or null
     */
    public DiagramEditor getCurrentEditor() {
        return (DiagramEditor) editors.getSelectedComponent();
    }

    public List getDiagramEditors() {
        List list = new ArrayList();
        for (int i = 0; i < editors.getTabCount(); i++) {
            list.add(editors.getComponentAt(i));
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
     * Shows the editor of the diagram, opening one when there is none.
     */
    public DiagramEditor openEditor(DiagramViewInfo info) {
        Iterator open = getEditorsOf(info.getDiagram());
        DiagramEditor editor = open.hasNext() ? (DiagramEditor) open.next() : new DiagramEditor(info);
        if (editors.indexOfComponent(editor) < 0) {
            editors.addTab(info.getDiagram().getNameString(), editor);
        }
        editors.setSelectedComponent(editor);
        return editor;
    }

    public void closeEditor(DiagramEditor editor) {
        editors.remove(editor);
    }

    public void selectModel(Object element) {
        modelTreeView.select(element);
    }

    /**
     * Shows the current project anew: its tree, and no editor of a diagram it lacks.
     */
    public void reload() {
        modelTreeView.reload();
        for (Object editor : getDiagramEditors()) {
            if (SystemConfig.instance.getProject() == null
                    || !SystemConfig.instance.getProject().doc.contains(((DiagramEditor) editor).getDiagram())) {
                closeEditor((DiagramEditor) editor);
            }
        }
        refresh();
    }

    /**
     * Shows the edits of the current project: the names in the tree and the diagrams.
     */
    public void refresh() {
        for (Object editor : getDiagramEditors()) {
            ((DiagramEditor) editor).refresh();
            editors.setTitleAt(editors.indexOfComponent((DiagramEditor) editor), ((DiagramEditor) editor).getDiagram().getNameString());
        }
        mainFrame.getManagerView().refreshView();
    }
}
