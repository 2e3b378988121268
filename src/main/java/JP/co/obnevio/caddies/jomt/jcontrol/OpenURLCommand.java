/*
 * Passes the argument string to the desktop browser as a URI.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jview.UiMessages;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import unnamed.ViewCommand;

/**
 * Opens the address that the argument string is in the desktop's browser.
 */
public class OpenURLCommand extends ViewCommand {

    public void execute() {
        try {
            Desktop.getDesktop().browse(new URI(getArgumentString()));
        } catch (IOException | URISyntaxException | UnsupportedOperationException e) {
            // A malformed address, a failed browse or a platform without Desktop support each end
            // in an error dialog that names the address.
            UiMessages.showError("app", "hyperlink_open_failed.message", getArgumentString());
        }
    }
}
