package unnamed;

/**
 * A view's popup menu.
 */
public interface PopupMenuHolder {
}
