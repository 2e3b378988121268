/*
 * Wraps the main Swing frame once, at construction, so every caller that asks the peer for the
 * window gets the same wrapper.
 */
package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.jomt.jview.ManagementViewPeer;

import javax.swing.JFrame;

import unnamed.ComponentWrapper;

/**
 * The main window as a Swing frame.
 */
public class SwingManagementViewPeer implements ManagementViewPeer {
    private final ComponentWrapper frameWrapper;

    public SwingManagementViewPeer(JFrame frame) {
        this.frameWrapper = new ComponentWrapper(frame);
    }

    public ComponentWrapper getFrameWrapper() {
        return frameWrapper;
    }
}
