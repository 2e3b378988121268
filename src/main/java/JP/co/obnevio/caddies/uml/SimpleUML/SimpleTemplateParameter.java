/*
 * Edits a classifier template parameter: setTypeExpression sets its type and array dimension,
 * where null clears both (no classifier, 0 dimensions). The default is either a text or a type.
 * setDefault sets the text from the expression's body and clears the default type;
 * setDefaultExpression sets the default type and clears the text, so only one kind of default is
 * kept. Both default setters need a non-null argument.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UExpression;
import JP.co.obnevio.caddies.uml.util.TypeExpression;

/**
 * Its setters cast the element to UClassifierTemplateParameter, so it must wrap one.
 */
public class SimpleTemplateParameter extends SimpleModelElement {

    /**
     * A null store takes the parameter's own store.
     */
    public SimpleTemplateParameter(JomtEntityStore store, UClassifierTemplateParameter parameter) {
        super(store, parameter);
    }

    /**
     * @param type the type, or null for none
     */
    public void setTypeExpression(TypeExpression type) {
        ((UClassifierTemplateParameter) element).setType(type == null ? null : type.getClassifier(),
                type == null ? 0 : type.getArrayDimension());
    }

    /**
     * Makes the default a text.
     */
    public void setDefault(UExpression value) {
        ((UClassifierTemplateParameter) element).setDefaultType(null, 0);
        ((UClassifierTemplateParameter) element).setDefaultValue(value.getBody());
    }

    /**
     * Makes the default a type.
     */
    public void setDefaultExpression(TypeExpression type) {
        ((UClassifierTemplateParameter) element).setDefaultType(type.getClassifier(), type.getArrayDimension());
        ((UClassifierTemplateParameter) element).setDefaultValue(null);
    }
}
