/*
 * Wraps an AWT component as a view component. getOwnerWindow returns the component itself if it is
 * a Window, otherwise the window that holds it. getFrame returns that window only if it is a
 * Frame, otherwise null.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class ComponentWrapper implements ViewComponent, ComponentHost {
    public final Component component;

    public ComponentWrapper(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }

    public Frame getFrame() {
        Window window = getOwnerWindow();
        return window instanceof Frame ? (Frame) window : null;
    }

    public Window getOwnerWindow() {
        return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
    }
}
