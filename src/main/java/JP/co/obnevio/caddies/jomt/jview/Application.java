package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;
import JP.co.obnevio.caddies.golf.model.EntityStoreListener;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.ProjectHolder;

import javax.swing.SwingUtilities;

/**
 * The running desktop program: it holds the current project, and its views follow the project
 * and its edits.
 */
public class Application extends ProjectHolder implements EntityStoreListener {
    private final ViewManager viewManager = new ViewManager();

    private JomtEntityStore listened;

    public ViewManager getViewManager() {
        return viewManager;
    }

    public ProjectView getMainView() {
        return viewManager.getProjectView();
    }

    /**
     * @return the editor shown, or null
     */
    public DiagramEditor getDiagramEditor() {
        return getMainView().getCurrentEditor();
    }

    public void setProject(Project project) {
        super.setProject(project);
        if (listened != null) {
            listened.removeEntityStoreListener(this);
        }
        listened = project == null ? null : project.doc;
        if (listened != null) {
            listened.addEntityStoreListener(this);
        }
        show(() -> getMainView().reload());
    }

    public void entityStoreChanged(EntityStoreEvent event) {
        show(() -> getMainView().refresh());
    }

    /**
     * Updates the views on the event thread.
     */
    private static void show(Runnable update) {
        if (SwingUtilities.isEventDispatchThread()) {
            update.run();
        } else {
            SwingUtilities.invokeLater(update);
        }
    }
}
