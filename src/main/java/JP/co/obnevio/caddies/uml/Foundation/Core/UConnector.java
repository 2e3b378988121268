package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A connector between parts, an association of its ends.
 */
public class UConnector extends UAssociation {
}
