package com.fenralia.jude.api.inf.ui;

import java.awt.Window;
import java.util.Map;

/**
 * The window that a plugin's action runs in.
 */
public interface IWindow {

    /** @return the main window */
    Window getParent();

    /** @return the parameters given to the action */
    Map getParameters();
}
