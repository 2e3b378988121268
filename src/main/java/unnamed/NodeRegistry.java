package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The nodes of the project's tree that are active, by their element. {@link #checker} is the
 * registry itself.
 */
public class NodeRegistry {
    public static final NodeRegistry checker = new NodeRegistry();

    private final Map<UElement, ModelElementPresenter> nodes = new WeakHashMap<UElement, ModelElementPresenter>();

    public static NodeRegistry getInstance() {
        return checker;
    }

    public synchronized void register(UElement element, ModelElementPresenter node) {
        nodes.put(element, node);
    }

    /**
     * @return whether the element has an active node; false for null
     */
    public synchronized boolean isRegistered(UElement element) {
        return element != null && nodes.containsKey(element);
    }

    public synchronized ModelElementPresenter getNode(UElement element) {
        return nodes.get(element);
    }
}
