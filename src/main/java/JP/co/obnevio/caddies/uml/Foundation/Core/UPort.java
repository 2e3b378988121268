package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A port of a classifier, owned by it.
 */
public class UPort extends UStructuralFeature {
}
