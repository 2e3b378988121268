/*
 * Looks up a presentation by its id in the project store and opens its diagram through
 * OpenDiagramEditorCommand run by the command executor. It then selects the presentation in
 * whichever editor is current.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.DiagramViewInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

import unnamed.CommandExecutor;
import unnamed.CoordinateSystem;
import unnamed.ViewCommand;

/**
 * Opens the diagram of the presentation whose id is the argument string, and selects the
 * presentation there.
 */
public class OpenDiagramCommand extends ViewCommand {

    public void execute() {
        // The argument must be the id of a presentation entity; any other entity fails the cast.
        IUPresentation presentation = (IUPresentation) SystemConfig.instance.getProject().doc.getEntity(getArgumentString());
        OpenDiagramEditorCommand open = new OpenDiagramEditorCommand();
        open.setViewInfo(new DiagramViewInfo(presentation.getDiagram(), new CoordinateSystem()));
        CommandExecutor.getInstance().execute(open);
        // The current editor after opening is the one used for selection. With no editor, nothing
        // is selected.
        if (SystemConfig.projectView.getCurrentEditor() != null) {
            SystemConfig.projectView.getCurrentEditor().getView().select(presentation);
        }
    }
}
