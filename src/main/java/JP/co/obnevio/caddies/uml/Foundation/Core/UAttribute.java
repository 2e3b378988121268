package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

public class UAttribute extends UStructuralFeature {

    /** @return the association whose end this is, or null */
    public UAssociation getAssociation() {
        return null;
    }

    /** @return the qualifiers, for an end of an association */
    public List<UAttribute> getQualifiers() {
        return owned(UAttribute.class);
    }
}
