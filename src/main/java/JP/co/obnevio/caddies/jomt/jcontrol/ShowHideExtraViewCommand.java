package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import unnamed.ViewCommand;

/**
 * Shows the extra views under the editors when they are hidden, else hides them.
 */
public class ShowHideExtraViewCommand extends ViewCommand {

    public void execute() {
        SystemConfig.projectView.showExtraViews(!SystemConfig.projectView.isExtraViewsShown());
    }
}
