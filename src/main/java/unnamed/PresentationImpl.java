/*
 * Wraps a model presentation for the API, reading its identity, model, diagram and label through
 * it and returning model objects wrapped by the element factory. Two wrappers are equal when the
 * other unwraps to the same presentation, and the identity hash agrees with that. The figures that
 * draw the presentation are gathered from the open editors of its diagram on the Swing event
 * thread, hopping to that thread when called from another.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A presentation as the API offers it.
 */
public class PresentationImpl implements IPresentation {
    private final IUPresentation presentation;

    PresentationImpl(IUPresentation presentation) {
        this.presentation = presentation;
    }

    public IUPresentation getUPresentation() {
        return presentation;
    }

    /**
     * @return the figures that draw the presentation in the open editors of its diagram, read on
     *         the event thread, which makes them anew
     */
    public List getViewElements() {
        List elements = new ArrayList();
        // Off the event thread, the same method runs again there and this call blocks until it is
        // done; the lambda fills this list, which is effectively final.
        if (SystemConfig.projectView != null && !SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> elements.addAll(getViewElements()));
            } catch (Exception e) {
                // An interruption, or an exception thrown during the read on the event thread,
                // surfaces here as an unchecked exception.
                throw new IllegalStateException(e);
            }
        } else if (SystemConfig.projectView != null) {
            for (Iterator it = SystemConfig.projectView.getEditorsOf(presentation.getDiagram()); it.hasNext();) {
                for (Object item : ((DiagramEditor) it.next()).getDrawingArea().getPresentationItems()) {
                    // Matching is by identity, so only figures whose context holds this very
                    // presentation are kept; with no project view the list stays empty.
                    if (((PresentationContext) ((PresentationItem) item).getContext()).getPresentation() == presentation) {
                        elements.add(item);
                    }
                }
            }
        }
        return elements;
    }

    public String getID() {
        return presentation.getId();
    }

    public IElement getModel() {
        // A presentation without a model yields null rather than a wrapper.
        return presentation.getModel() == null ? null : ElementFactory.getInstance().getElement(presentation.getModel());
    }

    public IDiagram getDiagram() {
        return (IDiagram) ElementFactory.getInstance().getElement(presentation.getDiagram());
    }

    public String getLabel() {
        return ((JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation) presentation).getLabel();
    }

    public boolean equals(Object other) {
        return ElementFactory.unwrap(other) == presentation;
    }

    public int hashCode() {
        return System.identityHashCode(presentation);
    }
}
