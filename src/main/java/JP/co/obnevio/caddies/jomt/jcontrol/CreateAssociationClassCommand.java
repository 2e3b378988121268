/*
 * Swaps in an association class as the new relation. Unlike a plain association, it runs the
 * well-formedness check on it once both ends are added.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationClass;

/**
 * Makes an association class, which is named as a class is.
 */
public class CreateAssociationClassCommand extends CreateAssociationCommand {

    protected UAssociation newAssociation() {
        return new UAssociationClass();
    }

    protected void check(JomtEntityStore store, UAssociation association) {
        JomtUtilities.ensureWellFormed(store, association);
    }
}
