package JP.co.obnevio.caddies.jomt.jcontrol.mode;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

/**
 * Drags elements onto others in the project's tree: the main selection is where they go.
 */
public class ProjectDnDMode {
    private UModelElement mainSelection;

    /**
     * Selects the element, which becomes the main selection.
     */
    public void setSelection(UModelElement selection) {
        this.mainSelection = selection;
    }

    public UModelElement getMainSelection() {
        return mainSelection;
    }

    public void setMainSelection(UModelElement mainSelection) {
        this.mainSelection = mainSelection;
    }

    /**
     * @return whether the element may move into the main selection: a writable package, or a
     *         class for members and classes, that is not the element nor inside it, and holds no
     *         other element of its kind and name
     */
    public boolean canDrop(UModelElement element) {
        UModelElement parent = mainSelection;
        if (parent == null || parent.isReadOnly() || parent instanceof UAssociation) {
            return false;
        }
        for (UModelElement owner = parent; owner != null; owner = owner.getOwner()) {
            if (owner == element) {
                return false;
            }
        }
        boolean fits = element instanceof UFeature ? parent instanceof UClassifier
                : parent instanceof UPackage || (parent instanceof UClassifier && !(element instanceof UPackage));
        for (UModelElement sibling : parent.getOwnedElements()) {
            if (sibling.getClass() == element.getClass() && sibling.getNameString().equals(element.getNameString())) {
                return false;
            }
        }
        return fits;
    }
}
