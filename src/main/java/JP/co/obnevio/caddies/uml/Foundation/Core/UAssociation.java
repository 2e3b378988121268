package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

/**
 * An association between two classifiers, owning its two ends.
 */
public class UAssociation extends UClassifier {

    /**
     * @return the end at the index, 0 or 1, or null
     */
    public UAssociationEnd getConnection(int index) {
        List<UAssociationEnd> ends = getMemberEnds();
        return index < ends.size() ? ends.get(index) : null;
    }

    public List<UAssociationEnd> getMemberEnds() {
        return owned(UAssociationEnd.class);
    }

    public List<UAttribute> getAttributes() {
        List<UAttribute> attributes = super.getAttributes();
        attributes.removeAll(getMemberEnds());
        return attributes;
    }
}
