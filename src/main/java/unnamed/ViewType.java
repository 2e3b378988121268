package unnamed;

/**
 * The kinds of view that peers show.
 */
public enum ViewType {
    /** The diagram editors, with the search bar over them. */
    EDITOR
}
