/*
 * Picks the property-view facade that fits a model element's kind; each facade is made with a null
 * store, so it uses the store that holds the element.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.java.JUParameter;

public class SimpleUmlUtil {

    /**
     * @return the facade of the element's kind, over the store that holds it
     */
    public static SimpleModelElement getSimpleUml(UElement element) {
        // The checks run in order and the first match wins, so a more specific kind must be tested
        // before a kind it extends.
        if (element instanceof UClassifier) {
            return new SimpleClassifier(null, (UClassifier) element);
        } else if (element instanceof UAttribute) {
            return new SimpleAttribute(null, (UAttribute) element);
        } else if (element instanceof UOperation) {
            return new SimpleOperation(null, (UOperation) element);
        } else if (element instanceof JUParameter) {
            // Only a JUParameter gets the parameter facade; any other UParameter falls through to
            // the generic facade.
            return new JSimpleParameter(null, (JUParameter) element);
        } else if (element instanceof UClassifierTemplateParameter) {
            return new SimpleTemplateParameter(null, (UClassifierTemplateParameter) element);
        }
        // Any element that reaches this line must be a UModelElement, or the cast throws
        // ClassCastException.
        return new SimpleModelElement(null, (UModelElement) element);
    }
}
