package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;

import unnamed.ViewCommand;

/**
 * Makes the project use the profile of the language that the argument string names.
 */
public class AddLanguageProfileCommand extends ViewCommand {

    public void execute() {
        edit(() -> {
            if (!getRoot().getLanguages().contains(getArgumentString())) {
                getRoot().getLanguages().add(getArgumentString());
            }
        });
    }

    static UModelImp getRoot() {
        return (UModelImp) SystemConfig.instance.getProject().doc.getEntity("ProjectModel");
    }
}
