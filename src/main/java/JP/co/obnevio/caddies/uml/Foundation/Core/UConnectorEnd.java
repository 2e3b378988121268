package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * An end of a connector.
 */
public class UConnectorEnd extends UAssociationEnd {
}
