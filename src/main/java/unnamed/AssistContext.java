package unnamed;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;

/**
 * What a content assist suggests for: the presentation being edited.
 */
public class AssistContext {
    private final PresentationContext presentationContext;

    public AssistContext(PresentationContext presentationContext) {
        this.presentationContext = presentationContext;
    }

    public PresentationContext getPresentationContext() {
        return presentationContext;
    }
}
