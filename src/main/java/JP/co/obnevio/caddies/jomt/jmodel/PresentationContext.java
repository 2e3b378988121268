package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

/**
 * What a figure shows: a presentation and its element.
 */
public class PresentationContext {
    private final IUPresentation presentation;

    public PresentationContext(IUPresentation presentation) {
        this.presentation = presentation;
    }

    public IUPresentation getPresentation() {
        return presentation;
    }

    public UElement getModel() {
        return presentation.getModel();
    }

    /**
     * @return the context that this one is part of; none, as every figure here shows a
     *         presentation of its own
     */
    public Object getOwner() {
        return null;
    }
}
