package JP.co.obnevio.caddies.uml.util;

/**
 * What hyperlinks can be attached to: model elements and presentations.
 */
public interface IExObservable {
}
