package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A constraint on the element that owns it; its name is its text.
 */
public class UConstraint extends UModelElement {
}
