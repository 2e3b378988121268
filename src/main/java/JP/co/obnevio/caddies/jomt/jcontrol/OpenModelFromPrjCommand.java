package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

import unnamed.CoordinateSystem;
import unnamed.DiagramModel;
import unnamed.ViewCommand;

/**
 * Shows the presentation whose id the argument string gives: opens its diagram and selects it.
 */
public class OpenModelFromPrjCommand extends ViewCommand {

    public void execute() {
        IUPresentation presentation = (IUPresentation) SystemConfig.instance.getProject().doc.getEntity(getArgumentString());
        DiagramEditor editor = SystemConfig.projectView.openEditor(new DiagramViewInfo(presentation.getDiagram(), new CoordinateSystem()));
        selectPresentation(editor.getDrawingArea(), presentation, editor);
    }

    /**
     * Selects the figure of the presentation alone in the editor.
     */
    public static void selectPresentation(DiagramModel area, IUPresentation presentation, DiagramEditor editor) {
        editor.getView().select(presentation);
    }
}
