package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * An end of an association, owned by it; its type is the classifier at the end.
 */
public class UAssociationEnd extends UAttribute {
    private String navigability = "unspecified navigable";

    public UAssociation getAssociation() {
        return getOwner() instanceof UAssociation ? (UAssociation) getOwner() : null;
    }

    public String getNavigability() {
        return navigability;
    }

    public void setNavigability(String navigability) {
        this.navigability = navigability;
    }
}
