package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewPropertySet;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.util.List;

import unnamed.PresentationItem;

/**
 * The texts that a search of a diagram reads from its figures.
 */
public class PresentationTextUtil {

    /**
     * Takes the figures' texts from their presentations again.
     */
    public static void prepareItems(List items) {
        for (Object item : items) {
            if (item instanceof ViewPropertySet) {
                ((ViewPropertySet) item).refresh();
            }
        }
    }

    /**
     * @param nameOnly true for the element's name, false for it with its owners' names
     * @return the name, "" for what is not a model element
     */
    public static String getDisplayName(Object element, boolean nameOnly) {
        if (!(element instanceof UModelElement)) {
            return "";
        }
        return nameOnly ? ((UModelElement) element).getNameString() : ((UModelElement) element).getFullName("::");
    }

    /**
     * @return the label that the figure shows, "" for none
     */
    public static String getSearchText(PresentationItem item) {
        IUPresentation presentation = ((PresentationContext) item.getContext()).getPresentation();
        return presentation instanceof UPresentation ? ((UPresentation) presentation).getLabel() : "";
    }
}
