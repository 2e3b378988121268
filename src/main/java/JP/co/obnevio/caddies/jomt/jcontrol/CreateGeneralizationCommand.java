package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UGeneralization;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

public class CreateGeneralizationCommand {
    private String name;

    private UGeneralization created;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Makes the child a subtype of the parent.
     *
     * @throws UMLSemanticsException "classifier_leaf_error.message" when the parent is a leaf,
     *         "classifier_loop_error.message" when the parent is the child or one of its subtypes
     */
    public void create(JomtEntityStore store, UClassifier parent, UClassifier child) {
        if (parent.isLeaf()) {
            throw new UMLSemanticsException("classifier_leaf_error.message");
        }
        if (parent.isSubtypeOf(child)) {
            throw new UMLSemanticsException("classifier_loop_error.message");
        }
        created = new UGeneralization();
        JomtUtilities.addElement(store, created, child, name);
        created.connect(parent, child);
    }

    public UGeneralization getCreatedRelation() {
        return created;
    }
}
