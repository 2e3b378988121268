/*
 * Gives the current editor's view selection a static helper; with no editor open the call does
 * nothing.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

public class SelectionSupport {

    /**
     * Clears the selection of the editor shown.
     */
    public static void unselectAll() {
        if (SystemConfig.projectView.getCurrentEditor() != null) {
            SystemConfig.projectView.getCurrentEditor().getView().clearSelection();
        }
    }
}
