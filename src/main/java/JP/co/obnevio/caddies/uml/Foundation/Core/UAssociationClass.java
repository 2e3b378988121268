package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * An association that is a class as well.
 */
public class UAssociationClass extends UAssociation {
}
