package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

/**
 * A row of a requirement table: the requirement's name, and its id and text, which are its
 * tagged values "id" and "text".
 */
public class TableRowPresentation extends UPresentation implements ITableRowPresentation {

    public String getModelId() {
        return getTaggedValue("id");
    }

    public String getName() {
        return ((UModelElement) getModel()).getNameString();
    }

    public String getText() {
        return getTaggedValue("text");
    }

    private String getTaggedValue(String key) {
        for (UTaggedValue taggedValue : ((UModelElement) getModel()).getTaggedValues()) {
            if (taggedValue.getKey().equals(key)) {
                return taggedValue.getValue();
            }
        }
        return "";
    }
}
