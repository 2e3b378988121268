package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.java.JUParameter;

/**
 * Makes a parameter of an operation.
 */
public class CreateParameterFromPropViewCommand {
    private UParameter created;

    /**
     * @throws JP.co.obnevio.caddies.uml.exception.UMLSemanticsException for an empty name or one
     *         that another parameter of the operation has
     */
    public void create(Project project, JomtEntityStore store, UOperation operation, String name,
            UClassifier type) {
        created = new JUParameter();
        JomtUtilities.addElement(store, created, operation, name);
        created.setType(type);
        JomtUtilities.ensureWellFormed(store, created);
    }

    public UParameter getCreatedParameter() {
        return created;
    }
}
