package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.profile.UMLProfileManager;

/**
 * Makes a dependency of the source (the client) on the target (the supplier); a subclass names
 * the dependency's stereotype.
 */
public class CreateDependencyCommand {
    private String name;

    protected UModelElement source;

    protected UModelElement target;

    private UDependency created;

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(UModelElement source) {
        this.source = source;
    }

    public void setTarget(UModelElement target) {
        this.target = target;
    }

    public void create(JomtEntityStore store) {
        UModelElement client = getClient();
        UModelElement supplier = client == source ? target : source;
        check(client, supplier);
        created = newDependency();
        JomtUtilities.addElement(store, created, client.getOwner(), name);
        created.connect(client, supplier);
        if (getStereotype() != null) {
            created.getStereotypes().add(UMLProfileManager.instance().getStereotype(store, getStereotype()));
        }
    }

    /**
     * @return the element that depends: the source
     */
    protected UModelElement getClient() {
        return source;
    }

    /**
     * @throws JP.co.obnevio.caddies.uml.exception.UMLSemanticsException when the dependency
     *         may not be made
     */
    protected void check(UModelElement client, UModelElement supplier) {
    }

    protected UDependency newDependency() {
        return new UDependency();
    }

    /**
     * @return the stereotype of the dependency, or null
     */
    protected String getStereotype() {
        return null;
    }

    public UDependency getCreatedRelation() {
        return created;
    }

    /**
     * @return whether the supplier depends on the client, at any depth, through dependencies of
     *         the type
     */
    protected static boolean reaches(UModelElement from, UModelElement to, Class type) {
        if (from == to) {
            return true;
        }
        for (UDependency dependency : from.getClientDependencys()) {
            if (type.isInstance(dependency) && reaches(dependency.getSupplier(), to, type)) {
                return true;
            }
        }
        return false;
    }
}
