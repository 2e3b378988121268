package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import unnamed.ViewCommand;

/**
 * Shows the editor of a diagram, opening one when it has none.
 */
public class OpenDiagramEditorCommand extends ViewCommand {
    private DiagramViewInfo viewInfo;

    public void setViewInfo(DiagramViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    public void execute() {
        SystemConfig.projectView.openEditor(viewInfo);
    }
}
