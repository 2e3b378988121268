package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * A named element of the model, owned by another and owning others.
 */
public abstract class UModelElement extends UElement {
    private String name = "";

    private UModelElement owner;

    private final List<UModelElement> ownedElements = new ArrayList<UModelElement>();

    private boolean readOnly;

    public String getNameString() {
        return name;
    }

    public void setNameString(String name) {
        this.name = name;
    }

    public UModelElement getOwner() {
        return owner;
    }

    /**
     * Moves the element to the new owner's owned elements.
     */
    public void setOwner(UModelElement owner) {
        if (this.owner != null) {
            this.owner.ownedElements.remove(this);
        }
        this.owner = owner;
        if (owner != null) {
            owner.ownedElements.add(this);
        }
    }

    public List<UModelElement> getOwnedElements() {
        return ownedElements;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * @return the names of the owners below the root model and of this element, joined by the
     *         separator, such as "pkg::Class"
     */
    public String getFullName(String separator) {
        return owner == null || owner.owner == null ? name
                : owner.getFullName(separator) + separator + name;
    }
}
