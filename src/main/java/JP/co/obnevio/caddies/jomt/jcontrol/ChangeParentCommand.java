package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import javax.swing.JOptionPane;

import unnamed.ViewCommand;

/**
 * Moves an element to a new owner, the first of the new parents.
 */
public class ChangeParentCommand extends ViewCommand {
    private boolean confirmation = true;

    private UModelElement target;

    private UModelElement[] newParents;

    /**
     * @param confirmation true to ask the user first
     */
    public void setConfirmation(boolean confirmation) {
        this.confirmation = confirmation;
    }

    public void setTarget(UModelElement target) {
        this.target = target;
    }

    public void setNewParents(UModelElement[] newParents) {
        this.newParents = newParents;
    }

    public void execute() {
        if (confirmation && UiMessages.showConfirm("app", "change_parent_confirm.message") != JOptionPane.OK_OPTION) {
            return;
        }
        edit(() -> target.setOwner(newParents[0]));
    }
}
