package JP.co.obnevio.caddies.jomt.jcontrol;

import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The listeners that hear what is dragged onto diagrams.
 */
public class DropTargetRegistry {
    private final List<DropTargetListener> listeners = new ArrayList<DropTargetListener>();

    public List getListeners() {
        return listeners;
    }

    public void addListener(DropTargetListener listener) {
        listeners.add(listener);
    }
}
