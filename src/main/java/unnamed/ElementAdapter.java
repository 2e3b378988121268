package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

import com.fenralia.jude.api.inf.model.IElement;

/**
 * An element as the model tabs of plugins see it: its API element.
 */
public abstract class ElementAdapter implements IElement {
    private final IElement element;

    protected ElementAdapter(UElement element) {
        this.element = ElementFactory.getInstance().getElement(element);
    }

    public String getId() {
        return element.getId();
    }

    public IElement getOwner() {
        return element.getOwner();
    }

    public boolean isReadOnly() {
        return element.isReadOnly();
    }
}
