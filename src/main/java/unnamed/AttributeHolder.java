package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;

/**
 * An association end as a plugin's model tab sees it: an attribute of the association.
 */
public class AttributeHolder extends ElementAdapter {

    public AttributeHolder(UAssociationEnd end) {
        super(end);
    }
}
