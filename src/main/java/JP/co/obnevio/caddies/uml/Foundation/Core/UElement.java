package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.uml.util.IExObservable;

/**
 * The root of the model's elements.
 */
public abstract class UElement extends Entity implements IExObservable {
}
