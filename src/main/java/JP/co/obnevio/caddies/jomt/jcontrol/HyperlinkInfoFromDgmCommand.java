/*
 * Asks for a link target and, inside one edit, adds a Hyperlink entity for the first selected
 * element to the project. Text that contains "://" becomes a url link holding the whole text.
 * Anything else is read as a file path and split into the file name and its absolute parent
 * directory.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.Hyperlink;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.util.IExObservable;

import java.io.File;

import javax.swing.JOptionPane;

import unnamed.ViewCommand;

/**
 * Adds a hyperlink to the selected element: the address (with "://") or the file path that the
 * user types.
 */
public class HyperlinkInfoFromDgmCommand extends ViewCommand {

    public void execute() {
        // Only the first selected model is used, so a selection must exist.
        IExObservable owner = (IExObservable) SystemConfig.projectView.getSelectedModels()[0];
        String typed = JOptionPane.showInputDialog(SystemConfig.projectView.getMainFrame(),
                AppEnvironment.getResources().getString("diagramview.popupmenu.edit_hyperlink.label"));
        // Cancelling gives null, and both null and empty text add nothing.
        if (typed == null || typed.isEmpty()) {
            return;
        }
        File file = new File(typed);
        // Example: "docs/a.txt" gives the name a.txt and a parent directory resolved against the
        // working directory.
        edit(() -> SystemConfig.instance.getProject().doc.addEntity(typed.contains("://")
                ? new Hyperlink(owner, "url", typed, "", null)
                : new Hyperlink(owner, "file", file.getName(), file.getAbsoluteFile().getParent(), null)));
    }
}
