package unnamed;

/**
 * Tells a listener of the diagram-view API that the selection changed; the manager tells the
 * selection.
 */
public class DiagramSelectionEvent {
}
