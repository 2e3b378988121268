/*
 * Offers a UDiagram through the API. Its id, name, full name, read-only state and presentations
 * come from the diagram itself, while its owner, stereotypes, tagged values, constraints and
 * dependencies come from the named element given at construction. getPresentations builds a new
 * array of wrappers on every call. Equality and hash go by the identity of the wrapped UDiagram,
 * so two wrappers of one diagram count as equal. The constructor is package-private, so only code
 * in this package can make one.
 */
package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import com.fenralia.jude.api.inf.model.IConstraint;
import com.fenralia.jude.api.inf.model.IDependency;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.model.ITaggedValue;
import com.fenralia.jude.api.inf.presentation.IPresentation;

/**
 * A diagram as the API offers it; as a named element it answers as the other API objects do.
 */
public class DiagramImpl implements IDiagram, IElementHolder {
    private final UDiagram diagram;

    private final INamedElement named;

    DiagramImpl(UDiagram diagram, INamedElement named) {
        this.diagram = diagram;
        this.named = named;
    }

    /**
     * getUModel, getUElement and getUModelElement all return the same wrapped diagram.
     */
    public UElement getUModel() {
        return diagram;
    }

    public UElement getUElement() {
        return diagram;
    }

    public UModelElement getUModelElement() {
        return diagram;
    }

    public IPresentation[] getPresentations() {
        // Each call builds a new array, sized from the diagram's presentation list; every entry is
        // cast to IUPresentation and mapped through ElementFactory.
        IPresentation[] presentations = new IPresentation[diagram.getPresentations().size()];
        for (int i = 0; i < presentations.length; i++) {
            presentations[i] = ElementFactory.getInstance().getPresentation((IUPresentation) diagram.getPresentations().get(i));
        }
        return presentations;
    }

    public String getId() {
        return diagram.getId();
    }

    public IElement getOwner() {
        return named.getOwner();
    }

    public boolean isReadOnly() {
        return diagram.isReadOnly();
    }

    public String getName() {
        return diagram.getNameString();
    }

    public String getFullName(String separator) {
        return diagram.getFullName(separator);
    }

    public String[] getStereotypes() {
        return named.getStereotypes();
    }

    public ITaggedValue[] getTaggedValues() {
        return named.getTaggedValues();
    }

    public IConstraint[] getConstraints() {
        return named.getConstraints();
    }

    public IDependency[] getClientDependencies() {
        return named.getClientDependencies();
    }

    public IDependency[] getSupplierDependencies() {
        return named.getSupplierDependencies();
    }

    public boolean equals(Object other) {
        // This is true only when ElementFactory.unwrap of the other object gives this very
        // UDiagram instance; it is a reference comparison.
        return ElementFactory.unwrap(other) == diagram;
    }

    public int hashCode() {
        // This uses the identity hash of the UDiagram, which matches the reference test in equals,
        // so equal wrappers hash alike.
        return System.identityHashCode(diagram);
    }

    public String toString() {
        return diagram.getNameString();
    }
}
