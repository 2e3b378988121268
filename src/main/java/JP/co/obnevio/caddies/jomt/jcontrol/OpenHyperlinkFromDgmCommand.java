/*
 * Takes the hyperlink at the given index from the first selected element's links and acts on it. A
 * link to a presentation runs OpenDiagramCommand with its id, a model link selects the element in
 * the project view, and a url link runs OpenURLCommand. Anything else is opened as a file on the
 * desktop. The checks run in that order, so a presentation link wins whatever its type.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.Hyperlink;
import JP.co.obnevio.caddies.jomt.jmodel.HyperlinkUtil;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.util.IExObservable;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import unnamed.CommandExecutor;
import unnamed.ViewCommand;

/**
 * Opens the hyperlink of the selected element whose index is the argument string: a file or an
 * address on the desktop, or the element or presentation linked to in the project.
 */
public class OpenHyperlinkFromDgmCommand extends ViewCommand {

    public void execute() {
        IExObservable owner = (IExObservable) SystemConfig.projectView.getSelectedModels()[0];
        // Integer.parseInt throws on an argument that is not a number, and get throws on an index
        // outside the list.
        Hyperlink link = (Hyperlink) HyperlinkUtil.getHyperlinks(owner).get(Integer.parseInt(getArgumentString()));
        if (link.getExObservable() instanceof UPresentation) {
            OpenDiagramCommand open = new OpenDiagramCommand();
            open.setArgumentString(((UPresentation) link.getExObservable()).getId());
            CommandExecutor.getInstance().execute(open);
            return;
        }
        if (link.getType().equals("model")) {
            SystemConfig.projectView.selectModel(link.getExObservable());
            return;
        }
        if (link.getType().equals("url")) {
            OpenURLCommand open = new OpenURLCommand();
            open.setArgumentString(link.getName());
            CommandExecutor.getInstance().execute(open);
            return;
        }
        try {
            // The file is the link's path directory joined with its name, as
            // HyperlinkInfoFromDgmCommand stores them.
            Desktop.getDesktop().open(new File(link.getPath(), link.getName()));
        } catch (IOException | UnsupportedOperationException e) {
            // A failed open, or a desktop without support, shows an error with the link's label
            // instead of throwing.
            UiMessages.showError("app", "hyperlink_open_failed.message", HyperlinkUtil.getLabel(link));
        }
    }
}
