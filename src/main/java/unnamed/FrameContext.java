package unnamed;

/**
 * Where a view's frame is put.
 */
public interface FrameContext {
}
