package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * An element whose owned elements are named within it.
 */
public abstract class UNamespace extends UModelElement {
}
