package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.jomt.jview.PropertyViewController;
import JP.co.obnevio.caddies.jomt.jview.ViewControl;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JDialog;

import unnamed.ElementWrapper;

/**
 * A frame over the main window that shows an element's property tabs.
 */
public abstract class AbstractPropertyFrame implements ViewControl {
    protected JDialog frame;

    protected Object context;

    private ElementWrapper tabs;

    /**
     * Makes the frame, over the owner, for the controller.
     */
    public void init(PropertyViewController controller, Window owner) {
        context = controller;
        frame = new JDialog(owner, controller.getString("projectview.property.title"));
        frame.setSize(380, 320);
    }

    /**
     * Shows the frame with the element's tabs.
     */
    public void setModel(UModelElement element) {
        if (tabs != null) {
            frame.getContentPane().remove(tabs);
        }
        tabs = ((PropertyViewController) context).createTabs(element);
        frame.getContentPane().add(tabs, BorderLayout.CENTER);
        frame.validate();
        frame.setVisible(true);
    }

    public ElementWrapper getModel() {
        return tabs;
    }

    public void setPosition(int x, int y) {
        frame.setLocation(x, y);
    }

    /**
     * Shows the element as it is now.
     */
    public void refresh() {
        tabs.setModelElement(tabs.getModelElement());
    }

    public boolean isOpen() {
        return frame.isDisplayable();
    }

    public void close() {
        frame.dispose();
    }
}
