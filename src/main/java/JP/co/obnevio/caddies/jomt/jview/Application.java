package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;
import JP.co.obnevio.caddies.golf.model.EntityStoreListener;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.ProjectHolder;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import javax.swing.SwingUtilities;

/**
 * The running desktop program: it holds the current project, and its views follow the project
 * and its edits.
 */
public class Application extends ProjectHolder implements EntityStoreListener {
    private final ViewManager viewManager = new ViewManager();

    private JomtEntityStore listened;

    /** How many updates have begun and not ended; edits are shown when the last one ends. */
    private int updates;

    private boolean edited;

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

    /**
     * @return the editor shown, or null
     */
    public ActiveView getActiveView() {
        return getDiagramEditor();
    }

    /**
     * Shows no edit until {@link #endUpdate()}.
     */
    public void beginUpdate() {
        updates++;
    }

    public void endUpdate() {
        if (--updates == 0 && edited) {
            edited = false;
            show(() -> getMainView().refresh());
        }
    }

    /**
     * Selects the element in the project's tree.
     */
    public void selectModel(UModelElement element) {
        getMainView().selectModel(element);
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
        edited = updates > 0;
        if (updates == 0) {
            show(() -> getMainView().refresh());
        }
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
