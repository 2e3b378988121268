package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A member of a classifier, owned by it.
 */
public abstract class UFeature extends UModelElement {
}
