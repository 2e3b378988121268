/*
 * Edits one JUParameter for the property views. The parameter is either given to the constructor
 * or made by createParameter, which puts it in the store under an operation and makes it the one
 * that setParameters edits. setParameters reads the type, array dimension and direction from a map
 * of keys. The inherited element stays the one given to the constructor, so inherited calls such
 * as remove() act on that one, not on a parameter made later by createParameter.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UParameterDirectionKind;
import JP.co.obnevio.caddies.uml.java.JUParameter;
import JP.co.obnevio.caddies.uml.util.TypeExpression;

import java.util.Map;

/**
 * Makes and edits a parameter.
 */
public class JSimpleParameter extends SimpleParameter {
    /**
     * The parameter that setParameters edits; createParameter replaces it, so it can differ from
     * the inherited element.
     */
    private JUParameter parameter;

    /**
     * With no parameter, the store must be given, since a null element leaves no store to fall
     * back on.
     */
    public JSimpleParameter(JomtEntityStore store) {
        this(store, null);
    }

    /**
     * A null store takes the parameter's own store, through the superclass constructor.
     */
    public JSimpleParameter(JomtEntityStore store, JUParameter parameter) {
        super(store, parameter);
        this.parameter = parameter;
    }

    /**
     * Makes an unnamed parameter of the type in the operation; this facade then edits it.
     */
    public JUParameter createParameter(UOperation operation, UClassifier type) {
        // The new parameter replaces the one being edited, so later setParameters calls change it.
        parameter = new JUParameter();
        // The empty string is the name given, so the parameter starts unnamed under the operation.
        JomtUtilities.addElement(store, parameter, operation, "");
        parameter.setType(type);
        return parameter;
    }

    /**
     * @param parameters "t2": the type, a TypeExpression; "d4": the UParameterDirectionKind
     */
    public void setParameters(Map parameters) {
        // An absent "t2" leaves both type and array dimension as they were; a TypeExpression of
        // String with 2 dimensions sets type String and dimension 2.
        TypeExpression type = (TypeExpression) parameters.get("t2");
        if (type != null) {
            parameter.setType(type.getClassifier());
            parameter.setArrayDimension(type.getArrayDimension());
        }
        // An absent "d4" keeps the current direction; setParameters needs a parameter, from the
        // constructor or from createParameter, or it throws NullPointerException.
        if (parameters.get("d4") != null) {
            parameter.setKind((UParameterDirectionKind) parameters.get("d4"));
        }
    }
}
