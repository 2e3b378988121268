package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ViewCommand;

/**
 * Puts right what a project read from a file may hold wrongly.
 */
public abstract class CorrectModelCommand extends ViewCommand {
    private Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void execute() {
        correct(project.doc);
    }

    protected abstract void correct(JomtEntityStore store);

    /**
     * @return the entities of the store that are of the type
     */
    protected static <T> List<T> getEntities(JomtEntityStore store, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Iterator it = store.entityIterator(); it.hasNext();) {
            Object entity = it.next();
            if (type.isInstance(entity)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * Takes the entity out of the store and out of its owner or diagram.
     */
    protected static void remove(JomtEntityStore store, Entity entity) {
        if (entity instanceof UModelElement) {
            ((UModelElement) entity).setOwner(null);
        } else if (entity instanceof UPresentation) {
            ((UPresentation) entity).setDiagram(null);
        }
        store.removeEntity(entity);
    }
}
