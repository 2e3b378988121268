package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;

/**
 * A presentation of an object: an instance of a classifier.
 */
public interface IObjectPresentation extends IUPresentation {
}
