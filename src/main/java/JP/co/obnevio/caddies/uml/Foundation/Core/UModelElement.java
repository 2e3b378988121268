package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

import com.fenralia.astah.extension.plugin.ui.PluginModelElement;
import com.fenralia.jude.api.inf.model.IElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ElementFactory;

/**
 * A named element of the model, owned by another and owning others.
 */
public abstract class UModelElement extends UElement implements PluginModelElement {
    private String name = "";

    private UModelElement owner;

    private final List<UModelElement> ownedElements = new ArrayList<UModelElement>();

    private boolean readOnly;

    private final List<UStereotype> stereotypes = new ArrayList<UStereotype>();

    private final List<UDependency> clientDependencys = new ArrayList<UDependency>();

    private final List<UDependency> supplierDependencys = new ArrayList<UDependency>();

    public String getNameString() {
        return name;
    }

    public void setNameString(String name) {
        this.name = name;
    }

    /** @return the element's API object, which plugin model tabs are given */
    public IElement getPluginModel() {
        return ElementFactory.getInstance().getElement(this);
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

    public List<UStereotype> getStereotypes() {
        return stereotypes;
    }

    public boolean hasStereotype(String stereotype) {
        for (UStereotype each : stereotypes) {
            if (each.getNameString().equals(stereotype)) {
                return true;
            }
        }
        return false;
    }

    /** @return the dependencies whose client this element is */
    public List<UDependency> getClientDependencys() {
        return clientDependencys;
    }

    /** @return the dependencies whose supplier this element is */
    public List<UDependency> getSupplierDependencys() {
        return supplierDependencys;
    }

    /**
     * @return the presentations of the element, on every diagram of its project
     */
    public List<UPresentation> getPresentations() {
        List<UPresentation> presentations = new ArrayList<UPresentation>();
        for (java.util.Iterator entities = getStore().entityIterator(); entities.hasNext();) {
            Object entity = entities.next();
            if (entity instanceof UPresentation && ((UPresentation) entity).getModel() == this) {
                presentations.add((UPresentation) entity);
            }
        }
        return presentations;
    }

    public List<UTaggedValue> getTaggedValues() {
        return owned(UTaggedValue.class);
    }

    public List<UConstraint> getConstraints() {
        return owned(UConstraint.class);
    }

    /**
     * @return the owned elements of the type
     */
    public <T> List<T> owned(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (UModelElement element : ownedElements) {
            if (type.isInstance(element)) {
                found.add(type.cast(element));
            }
        }
        return found;
    }

    /**
     * Checks that the element has a name and that no other element of its kind in its owner has
     * the same name.
     *
     * @throws UMLSemanticsException with the message key of the rule broken
     */
    public void ensureWellFormed() {
        if (name.equals("")) {
            throw new UMLSemanticsException(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE);
        }
        if (owner != null) {
            for (UModelElement sibling : owner.ownedElements) {
                if (sibling != this && sibling.getClass() == getClass() && sibling.name.equals(name)) {
                    throw new UMLSemanticsException("element_unique_name_error.message");
                }
            }
        }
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
