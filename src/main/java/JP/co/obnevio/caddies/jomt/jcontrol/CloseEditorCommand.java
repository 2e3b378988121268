/*
 * Asks the project view for its current editor and closes it; with no editor open it does nothing.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import unnamed.ViewCommand;

/**
 * Closes the editor shown.
 */
public class CloseEditorCommand extends ViewCommand {

    public void execute() {
        if (SystemConfig.projectView.getCurrentEditor() != null) {
            SystemConfig.projectView.closeEditor(SystemConfig.projectView.getCurrentEditor());
        }
    }
}
