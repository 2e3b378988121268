package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

/**
 * Puts the elements that have no owner in the project into the project model; not the roots
 * found under a key, nor tagged values, which belong to the element they describe.
 */
public class CorrectModelForInvalidNamespaceCommand extends CorrectModelCommand {

    protected void correct(JomtEntityStore store) {
        UModelElement root = (UModelElement) store.getEntity("ProjectModel");
        for (UModelElement element : getEntities(store, UModelElement.class)) {
            if (store.getKey(element) == null && !(element instanceof UTaggedValue)
                    && (element.getOwner() == null || !store.contains(element.getOwner()))) {
                element.setOwner(root);
            }
        }
    }
}
