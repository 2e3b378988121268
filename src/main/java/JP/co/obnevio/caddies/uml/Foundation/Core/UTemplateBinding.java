package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A binding of a classifier (the client) to a template (the supplier).
 */
public class UTemplateBinding extends UDependency {
}
