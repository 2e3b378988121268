package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.util.IExObservable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds and names hyperlinks.
 */
public class HyperlinkUtil {

    /**
     * @return the hyperlinks of the element or presentation, in the order of the project
     */
    public static List getHyperlinks(IExObservable observable) {
        List hyperlinks = new ArrayList();
        Iterator entities = ((Entity) observable).getStore().entityIterator();
        while (entities.hasNext()) {
            Object entity = entities.next();
            if (entity instanceof Hyperlink && ((Hyperlink) entity).getOwner() == observable) {
                hyperlinks.add(entity);
            }
        }
        return hyperlinks;
    }

    /**
     * @return a file's path, a URL, or the name of the element linked to
     */
    public static String getLabel(Hyperlink link) {
        if (link.getType().equals("file")) {
            return new File(link.getPath(), link.getName()).getPath();
        }
        if (link.getType().equals("model")) {
            IExObservable target = link.getExObservable();
            return target instanceof UPresentation ? ((UPresentation) target).getLabel() : ((UModelElement) target).getNameString();
        }
        return link.getName();
    }
}
