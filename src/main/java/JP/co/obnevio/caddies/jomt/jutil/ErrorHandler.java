package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.jomt.jview.UiMessages;

/**
 * Tells the user that a request to the server failed.
 */
public class ErrorHandler {

    /**
     * @param show true to show the message as an error, false to only write it out
     */
    public void handle(Exception e, String messageKey, boolean show) {
        if (show) {
            UiMessages.showError("app", messageKey);
        } else {
            UiMessages.showMessage("app", messageKey);
        }
    }
}
