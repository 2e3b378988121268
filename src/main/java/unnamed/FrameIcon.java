package unnamed;

/**
 * The icon of a view's frame.
 */
public interface FrameIcon {
}
