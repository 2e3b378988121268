package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;

public interface IUAttribute extends IElementHolder {

    /**
     * @return the association end the attribute is, or null for a plain attribute
     */
    UAssociationEnd getUAssociationEnd();
}
