package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Tells where an element is in its project.
 */
public class ModelPathUtil {

    /**
     * @return the names of the element's owners below the project and its own, such as "pkg::ER"
     */
    public static String getPath(Object element) {
        return ((UModelElement) element).getFullName("::");
    }
}
