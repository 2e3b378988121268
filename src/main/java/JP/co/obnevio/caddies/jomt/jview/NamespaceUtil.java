package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Tells the namespaces of elements.
 */
public class NamespaceUtil {

    /**
     * @return the full name of the element's owner, "" for an element of the project's root
     */
    public static String getNamespace(UModelElement element) {
        return element.getOwner() == null || element.getOwner().getOwner() == null ? "" : element.getOwner().getFullName("::");
    }
}
