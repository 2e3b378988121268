package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

/**
 * Makes a package in a package.
 */
public class CreatePackageFromPrjCommand {
    private UPackage created;

    /**
     * @throws JP.co.obnevio.caddies.uml.exception.UMLSemanticsException for an empty name or one
     *         that another package of the owner has
     */
    public void create(JomtEntityStore store, UPackage owner, String name) {
        created = newPackage(store);
        JomtUtilities.addElement(store, created, owner, name);
        JomtUtilities.ensureWellFormed(store, created);
    }

    protected UPackage newPackage(JomtEntityStore store) {
        return new UPackage();
    }

    public UPackage getCreatedPackage() {
        return created;
    }
}
