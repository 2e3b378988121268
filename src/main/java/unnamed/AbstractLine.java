/*
 * Holds the line presentation it was built with and never changes it, so a label can reach its
 * line through getPresentation.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jmodel.ILinePresentation;

/**
 * The line that a label belongs to.
 */
public class AbstractLine {
    private final ILinePresentation presentation;

    public AbstractLine(ILinePresentation presentation) {
        this.presentation = presentation;
    }

    public ILinePresentation getPresentation() {
        return presentation;
    }
}
