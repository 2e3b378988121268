package JP.co.obnevio.caddies.table;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

/**
 * A table of elements, such as a project's requirements: one row presentation an element, with
 * its id, name and text columns shown or hidden.
 */
public class UModelElementTable extends UDiagram {
    private boolean idVisible = true;

    private boolean nameVisible = true;

    private boolean textVisible = true;

    public boolean isIdVisible() {
        return idVisible;
    }

    public boolean isNameVisible() {
        return nameVisible;
    }

    public boolean isTextVisible() {
        return textVisible;
    }
}
