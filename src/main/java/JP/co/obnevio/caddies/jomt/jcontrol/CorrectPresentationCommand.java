package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

/**
 * Removes the presentations whose diagram, or whose element, is not in the project.
 */
public class CorrectPresentationCommand extends CorrectModelCommand {

    protected void correct(JomtEntityStore store) {
        for (UPresentation presentation : getEntities(store, UPresentation.class)) {
            if (!store.contains(presentation.getDiagram())
                    || (presentation.getModel() != null && !store.contains(presentation.getModel()))) {
                remove(store, presentation);
            }
        }
    }
}
