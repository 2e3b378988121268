package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import unnamed.ViewCommand;

/**
 * Selects the element whose id is the argument string in the project's tree.
 */
public class ShowInStructTreeCommand extends ViewCommand {

    public void execute() {
        SystemConfig.projectView.selectModel(SystemConfig.instance.getProject().doc.getEntity(getArgumentString()));
    }
}
