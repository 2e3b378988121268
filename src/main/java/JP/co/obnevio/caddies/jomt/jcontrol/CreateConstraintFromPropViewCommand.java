/*
 * Adds a new constraint under the given owner with the name set beforehand and returns it; unlike
 * the other makers it keeps no reference and runs no well-formedness check.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConstraint;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public class CreateConstraintFromPropViewCommand {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public UConstraint create(JomtEntityStore store, UModelElement owner) {
        UConstraint constraint = new UConstraint();
        JomtUtilities.addElement(store, constraint, owner, name);
        return constraint;
    }
}
