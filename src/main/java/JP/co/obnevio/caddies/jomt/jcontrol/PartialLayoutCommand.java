package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jview.DiagramEditor;

import java.util.List;

/**
 * Lays out the selected boxes as {@link AutoLayoutCommand} lays out all.
 */
public class PartialLayoutCommand extends AutoLayoutCommand {

    protected List getTargets(DiagramEditor editor) {
        return editor.getSelectedPresentations();
    }
}
