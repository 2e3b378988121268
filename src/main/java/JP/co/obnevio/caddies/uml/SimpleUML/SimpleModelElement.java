package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;

import java.util.Collections;

/**
 * Edits an element in the simple terms of the property views.
 */
public class SimpleModelElement {
    protected final JomtEntityStore store;

    protected final UModelElement element;

    /**
     * @param store the element's store; null takes the store that holds it
     */
    public SimpleModelElement(JomtEntityStore store, UModelElement element) {
        this.store = store != null || element == null ? store : (JomtEntityStore) element.getStore();
        this.element = element;
    }

    /**
     * Removes the element from its store and from whatever refers to it.
     */
    public void remove() {
        EntityStore.prepareModification(element);
        store.removeEntities(Collections.singleton(element));
    }

    /**
     * @return whether the project uses the language's profile
     */
    protected boolean isLanguage(String language) {
        return ((UModelImp) store.getEntity("ProjectModel")).getLanguages().contains(language);
    }
}
