/*
 * Gives a plugin action its parent window, which is the main application frame, and the owning
 * PluginAction's parameter map itself, not a copy.
 */
package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.jude.api.inf.ui.IWindow;

import java.awt.Window;
import java.util.Map;

import javax.swing.JFrame;

import unnamed.ComponentWrapper;
import unnamed.ViewComponent;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

class PluginWindow implements IWindow {

    final PluginAction action;

    PluginWindow(PluginAction action) {
        this.action = action;
    }

    public Window getParent() {
        JFrame parent = null;
        ViewComponent component = SystemConfig.application.getMainView().getComponent();
        // Null when the main view's component is not a ComponentWrapper; otherwise the wrapped
        // component must be a JFrame or the cast throws.
        if (component instanceof ComponentWrapper) {
            parent = (JFrame) ((ComponentWrapper) component).component;
        }
        return parent;
    }

    public Map getParameters() {
        return action.parameters;
    }
}
