package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Makes ownership well formed both ways: an element is among its owner's owned elements, and an
 * owned element has that owner.
 */
public class CorrectUML2Command extends CorrectModelCommand {

    protected void correct(JomtEntityStore store) {
        for (UModelElement element : getEntities(store, UModelElement.class)) {
            element.getOwnedElements().removeIf(owned -> owned == null || owned.getOwner() != element);
            UModelElement owner = element.getOwner();
            if (owner != null && !owner.getOwnedElements().contains(element)) {
                owner.getOwnedElements().add(element);
            }
        }
    }
}
