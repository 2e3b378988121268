package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.util.IExObservable;

import javax.swing.JMenuItem;

import unnamed.PopupMenuHolder;

/**
 * A view of a table of model elements, which its controller and its event handler drive.
 */
public interface ModelTableView {

    void entityStoreChanged(EntityStoreEvent e);

    /** @return the popup menu of the target, or null when it has none */
    PopupMenuHolder getPopupMenuFor(String target);

    void addPresentationItems(UModelElement element, JMenuItem item);

    void addElementItems(UModelElement element, JMenuItem item);

    void showHyperlinkMenu(IExObservable observable, PopupMenuHolder popup);
}
