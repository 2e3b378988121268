/*
 * Edits an attribute for the property views: setParameters takes a TypeExpression and sets the
 * classifier, through setType, and the array dimension. The language checks ask the project model
 * whether its language list holds a profile's name.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.util.TypeExpression;

import java.util.Map;

public class SimpleAttribute extends SimpleModelElement {

    /**
     * A null store takes the attribute's own store.
     */
    public SimpleAttribute(JomtEntityStore store, UAttribute attribute) {
        super(store, attribute);
    }

    public void setType(UClassifier type) {
        // Prepares the element for change before the type is set; setParameters goes through here
        // for the type, while it sets the array dimension directly.
        EntityStore.prepareModification(element);
        ((UAttribute) element).setType(type);
    }

    /**
     * @param parameters "t2": the type, a TypeExpression
     */
    public void setParameters(Map parameters) {
        // With no "t2" entry nothing changes; otherwise both the classifier and the dimension are
        // taken from the one TypeExpression.
        TypeExpression type = (TypeExpression) parameters.get("t2");
        if (type != null) {
            setType(type.getClassifier());
            ((UAttribute) element).setArrayDimension(type.getArrayDimension());
        }
    }

    public boolean isJavaAttribute() {
        // True when the project model's language list holds "java".
        return isLanguage("java");
    }

    public boolean isCSharpAttribute() {
        return isLanguage("c_sharp");
    }

    public boolean isCPlusAttribute() {
        return isLanguage("c_plus");
    }
}
