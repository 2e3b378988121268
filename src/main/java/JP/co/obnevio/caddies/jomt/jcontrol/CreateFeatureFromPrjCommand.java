/*
 * Name and owner must be set before create. newFeature picks the member kind, the member is added
 * to the owner under the name, and only then does check run, so a check always sees the member
 * already in place.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;

/**
 * Makes a member of a classifier.
 */
public abstract class CreateFeatureFromPrjCommand {
    private String name;

    private UClassifier owner;

    private UFeature created;

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(UClassifier owner) {
        this.owner = owner;
    }

    public void create(JomtEntityStore store) {
        created = newFeature();
        JomtUtilities.addElement(store, created, owner, name);
        // Overrides may replace the default check; the operation maker only rejects an empty name.
        check(store, created);
    }

    protected abstract UFeature newFeature();

    /**
     * @throws JP.co.obnevio.caddies.uml.exception.UMLSemanticsException when the new member
     *         breaks a rule
     */
    protected void check(JomtEntityStore store, UFeature feature) {
        JomtUtilities.ensureWellFormed(store, feature);
    }

    /**
     * Null until create runs; it is set even when check throws, since the assignment comes first.
     */
    public UFeature getCreatedFeature() {
        return created;
    }
}
