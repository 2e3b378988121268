package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

/**
 * An element that a search found; a tagged value shows with its element, key and value.
 */
public class SearchResultNode {
    private final UModelElement value;

    public SearchResultNode(UModelElement value) {
        this.value = value;
    }

    public UModelElement getValue() {
        return value;
    }

    public String toString() {
        if (value instanceof UTaggedValue) {
            return value.getOwner().getNameString() + " : " + ((UTaggedValue) value).getKey() + " = "
                    + ((UTaggedValue) value).getValue();
        }
        return value.getFullName("::");
    }
}
