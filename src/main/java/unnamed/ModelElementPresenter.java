package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the project's tree that shows a model element. Once active it is registered, so that
 * changes elsewhere can update it.
 */
public class ModelElementPresenter extends DefaultMutableTreeNode {
    private String label = "";

    public ModelElementPresenter(UElement element) {
        super(element);
    }

    public UElement getElement() {
        return (UElement) getUserObject();
    }

    public void activate() {
        NodeRegistry.getInstance().register(getElement(), this);
        update();
    }

    /**
     * Takes the label from the element's name again.
     */
    public void update() {
        label = getElement() instanceof UModelElement ? ((UModelElement) getElement()).getNameString() : "";
    }

    public String toString() {
        return label;
    }
}
