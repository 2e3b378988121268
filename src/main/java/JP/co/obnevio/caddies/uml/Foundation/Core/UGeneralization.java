package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A generalization from a subtype to its supertype, owned by the subtype.
 */
public class UGeneralization extends UModelElement {
    private UClassifier supertype;

    private UClassifier subtype;

    public UClassifier getSupertype() {
        return supertype;
    }

    public UClassifier getSubtype() {
        return subtype;
    }

    /**
     * Links the generalization both ways: it is among the subtype's generalizations and the
     * supertype's specializations.
     */
    public void connect(UClassifier supertype, UClassifier subtype) {
        this.supertype = supertype;
        this.subtype = subtype;
        supertype.getSpecializations().add(this);
        subtype.getGeneralizations().add(this);
        setOwner(subtype);
    }
}
