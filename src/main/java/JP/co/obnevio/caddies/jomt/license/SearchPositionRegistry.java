package JP.co.obnevio.caddies.jomt.license;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Where the search of each diagram stands: the index of its hit selected last, -1 before the
 * first.
 */
public class SearchPositionRegistry {
    private static final SearchPositionRegistry instance = new SearchPositionRegistry();

    private final Map<UDiagram, Integer> indexes = new WeakHashMap<UDiagram, Integer>();

    public static SearchPositionRegistry getInstance() {
        return instance;
    }

    public synchronized int getIndex(UDiagram diagram) {
        Integer index = indexes.get(diagram);
        return index == null ? -1 : index;
    }

    public synchronized void setIndex(UDiagram diagram, int index) {
        indexes.put(diagram, index);
    }
}
