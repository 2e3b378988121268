/*
 * Passes each of the five drag-and-drop callbacks, unchanged, to the wrapped plugin listener.
 * Equality is by the listener's identity, not by the adapter's: a newly made adapter of the same
 * listener equals one made before, and hashCode uses the listener's identity hash, so the two also
 * hash alike in sets and maps.
 */
package unnamed;

import com.fenralia.jude.api.inf.view.DiagramDropTargetListener;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Hands the drag-and-drop events of diagrams to a plugin's listener. Two adapters of one listener
 * are equal.
 */
public class DropTargetAdapter implements DropTargetListener {
    private final DiagramDropTargetListener listener;

    public DropTargetAdapter(DiagramViewManagerImpl manager, DiagramDropTargetListener listener) {
        this.listener = listener;
    }

    public void dragEnter(DropTargetDragEvent e) {
        listener.dragEnter(e);
    }

    public void dragOver(DropTargetDragEvent e) {
        listener.dragOver(e);
    }

    public void dropActionChanged(DropTargetDragEvent e) {
        listener.dropActionChanged(e);
    }

    public void dragExit(DropTargetEvent e) {
        listener.dragExit(e);
    }

    public void drop(DropTargetDropEvent e) {
        listener.drop(e);
    }

    public boolean equals(Object other) {
        return other instanceof DropTargetAdapter && ((DropTargetAdapter) other).listener == listener;
    }

    public int hashCode() {
        return System.identityHashCode(listener);
    }
}
