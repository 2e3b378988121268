package unnamed;

/**
 * A layer of a drawing.
 */
public class Layer {
}
