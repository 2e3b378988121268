package JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * A tag and its value, owned by the element it describes.
 */
public class UTaggedValue extends UModelElement {
    private String value = "";

    public String getKey() {
        return getNameString();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
