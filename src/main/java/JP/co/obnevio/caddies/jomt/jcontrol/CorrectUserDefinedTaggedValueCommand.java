package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

/**
 * Removes the tagged values whose element is not in the project, and those without a key.
 */
public class CorrectUserDefinedTaggedValueCommand extends CorrectModelCommand {

    protected void correct(JomtEntityStore store) {
        for (UTaggedValue value : getEntities(store, UTaggedValue.class)) {
            if (value.getOwner() == null || !store.contains(value.getOwner())
                    || value.getKey().equals("")) {
                remove(store, value);
            }
        }
    }
}
