package unnamed;

/**
 * A view that the program controls.
 */
public interface ViewInterface {
}
