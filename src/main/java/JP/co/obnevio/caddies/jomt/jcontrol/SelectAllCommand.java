/*
 * Selects every figure in the current editor's view, either as a command or through a static
 * helper that takes any editor.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;

import unnamed.ViewCommand;

/**
 * Selects every figure of the editor shown.
 */
public class SelectAllCommand extends ViewCommand {

    public void execute() {
        // With no editor open the command does nothing.
        if (SystemConfig.projectView.getCurrentEditor() != null) {
            selectAllFigures(SystemConfig.projectView.getCurrentEditor());
        }
    }

    public static void selectAllFigures(DiagramEditor editor) {
        editor.getView().selectAll();
    }
}
