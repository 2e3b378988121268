package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;
import JP.co.obnevio.caddies.uml.profile.UMLProfileManager;

/**
 * Makes a classifier in a package or a classifier; the kind is the stereotype that a subclass
 * names.
 */
public abstract class CreateClassifierFromPrjCommand {
    private String name;

    private UClassifier created;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @throws JP.co.obnevio.caddies.uml.exception.UMLSemanticsException for an empty name or one
     *         that another classifier of the owner has
     */
    public void create(JomtEntityStore store, UNamespace owner) {
        created = new UClassifier();
        JomtUtilities.addElement(store, created, owner, name);
        if (getStereotype() != null) {
            created.getStereotypes().add(UMLProfileManager.instance().getStereotype(store, getStereotype()));
        }
        JomtUtilities.ensureWellFormed(store, created);
    }

    /**
     * @return the stereotype of the kind, or null for a plain class
     */
    protected abstract String getStereotype();

    public UClassifier getCreatedClassifier() {
        return created;
    }
}
