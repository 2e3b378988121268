/*
 * Makes operations and replaces the default well-formedness check with one that only rejects an
 * empty name.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

import java.util.Collections;

/**
 * Makes an operation; operations may share a name (overloads).
 */
public class CreateMethodFromPrjCommand extends CreateFeatureFromPrjCommand {

    protected UFeature newFeature() {
        return new UOperation();
    }

    protected void check(JomtEntityStore store, UFeature feature) {
        if (feature.getNameString().equals("")) {
            // The operation was already added by then, so it is taken back out of the store before
            // the exception leaves.
            store.removeEntities(Collections.singleton(feature));
            throw new UMLSemanticsException(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE);
        }
    }
}
