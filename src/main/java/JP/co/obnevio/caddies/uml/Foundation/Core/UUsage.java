package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A usage of an interface by a classifier.
 */
public class UUsage extends UDependency {
}
