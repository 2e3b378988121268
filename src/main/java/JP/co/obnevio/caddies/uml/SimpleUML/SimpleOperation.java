/*
 * Edits an operation: it finds the JUParameters it owns whose direction is RETURN and removes them
 * one by one through a SimpleParameter over the same store. Its language checks read the project
 * model's language list.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UParameterDirectionKind;
import JP.co.obnevio.caddies.uml.java.JUParameter;

import java.util.List;

public class SimpleOperation extends SimpleModelElement {

    public SimpleOperation(JomtEntityStore store, UOperation operation) {
        super(store, operation);
    }

    public List<JUParameter> getReturnParameters() {
        // Holds every JUParameter the operation owns; the next line keeps only the RETURN ones.
        List<JUParameter> parameters = element.owned(JUParameter.class);
        parameters.removeIf(parameter -> parameter.getKind() != UParameterDirectionKind.RETURN);
        return parameters;
    }

    public void removeReturnParameters() {
        // Each return parameter is removed through the common remove(), so it leaves the store and
        // whatever refers to it.
        for (JUParameter parameter : getReturnParameters()) {
            new SimpleParameter(store, parameter).remove();
        }
    }

    public boolean isJavaOperation() {
        return isLanguage("java");
    }

    public boolean isCSharpOperation() {
        return isLanguage("c_sharp");
    }

    public boolean isCPlusOperation() {
        return isLanguage("c_plus");
    }
}
