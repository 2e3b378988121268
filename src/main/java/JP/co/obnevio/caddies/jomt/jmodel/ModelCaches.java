package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.util.Iterator;

import unnamed.ElementFactory;

/**
 * The caches kept over the current project's model: its API objects.
 */
public class ModelCaches {

    public static void clear() {
        ElementFactory.getInstance().clear();
    }

    /**
     * Makes the API objects of every entity of the current project.
     */
    public static void rebuild() {
        Project project = SystemConfig.instance.getProject();
        if (project != null) {
            for (Iterator it = project.doc.entityIterator(); it.hasNext();) {
                ElementFactory.getInstance().wrap(it.next());
            }
        }
    }
}
