/*
 * Creates a tagged value under a model element and registers it through addElement with the key in
 * the name position. The value is set after that, and the well-formedness check runs last, once
 * both key and value are in place.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

public class CreateTaggedValueFromPropertyViewCommand {

    /**
     * @throws JP.co.obnevio.caddies.uml.exception.UMLSemanticsException when the element has a
     *         tagged value of the key already
     */
    public UTaggedValue create(JomtEntityStore store, UModelElement owner, String key, String value) {
        UTaggedValue taggedValue = new UTaggedValue();
        // The key goes where other callers of addElement pass an element name.
        JomtUtilities.addElement(store, taggedValue, owner, key);
        taggedValue.setValue(value);
        JomtUtilities.ensureWellFormed(store, taggedValue);
        return taggedValue;
    }
}
