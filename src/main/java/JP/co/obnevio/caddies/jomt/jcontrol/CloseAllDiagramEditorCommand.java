package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;

import unnamed.ViewCommand;

/**
 * Closes the diagram editors: all of them for the argument {@link #ALL_DIAGRAMS}, else those
 * of the diagram whose id the argument gives.
 */
public class CloseAllDiagramEditorCommand extends ViewCommand {
    public static final String ALL_DIAGRAMS = "all";

    public void execute() {
        for (Object editor : SystemConfig.projectView.getDiagramEditors()) {
            if (ALL_DIAGRAMS.equals(getArgumentString())
                    || ((DiagramEditor) editor).getDiagram().getId().equals(getArgumentString())) {
                SystemConfig.projectView.closeEditor((DiagramEditor) editor);
            }
        }
    }
}
