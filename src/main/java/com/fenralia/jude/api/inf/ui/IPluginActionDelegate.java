package com.fenralia.jude.api.inf.ui;

/**
 * An action of a plugin, which its plugin.xml puts in a menu.
 */
public interface IPluginActionDelegate {

    /**
     * Runs the action in the window.
     *
     * @return what the action gives back, or null
     */
    Object run(IWindow window) throws UnExpectedException;

    /**
     * A failure of an action that it did not expect.
     */
    class UnExpectedException extends Exception {
    }
}
