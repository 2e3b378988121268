/*
 * Makes a qualifier attribute for an association end. The setters collect the name, type and end,
 * and then create builds the attribute in the given store and returns it.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

/**
 * Adds a qualifier to an end of an association.
 */
public class AddQualifierCommand {
    private String name;

    private UClassifier type;

    private UAssociationEnd associationEnd;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(UClassifier type) {
        this.type = type;
    }

    public void setAssociationEnd(UAssociationEnd associationEnd) {
        this.associationEnd = associationEnd;
    }

    /**
     * Call this after the three setters, because any value left unset is passed on as null. The
     * new attribute goes to JomtUtilities.addElement with the store, the end and the name before
     * its type is set.
     */
    public UAttribute create(JomtEntityStore store) {
        UAttribute qualifier = new UAttribute();
        JomtUtilities.addElement(store, qualifier, associationEnd, name);
        qualifier.setType(type);
        return qualifier;
    }
}
