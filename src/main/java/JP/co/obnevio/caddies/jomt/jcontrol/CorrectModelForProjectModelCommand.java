/*
 * Looks up the entity under the key "ProjectModel" and, when that lookup throws
 * BadEntityException, stores a new model under that key.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.model.BadEntityException;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;

/**
 * Gives a project without a project model one.
 */
public class CorrectModelForProjectModelCommand extends CorrectModelCommand {

    protected void correct(JomtEntityStore store) {
        try {
            store.getEntity("ProjectModel");
        } catch (BadEntityException e) {
            // The lookup signals absence only by throwing, so this catch is the only path that
            // creates the model.
            store.putEntity("ProjectModel", new UModelImp());
        }
    }
}
