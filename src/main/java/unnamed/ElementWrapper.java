package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import javax.swing.JTabbedPane;

/**
 * A model element as its property tabs show it.
 */
public class ElementWrapper extends JTabbedPane {
    private UModelElement modelElement;

    public void addModelTab(PropertyPanel tab) {
        tab.initPanel();
        addTab(tab.getTabName(), tab);
    }

    public UModelElement getModelElement() {
        return modelElement;
    }

    /**
     * Shows the element on every tab.
     */
    public void setModelElement(UModelElement element) {
        modelElement = element;
        for (int i = 0; i < getTabCount(); i++) {
            ((PropertyPanel) getComponentAt(i)).setModel(element);
        }
    }
}
