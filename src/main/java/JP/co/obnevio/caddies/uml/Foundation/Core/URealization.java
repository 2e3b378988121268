package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A realization of an interface by a classifier.
 */
public class URealization extends UUsage {
}
