package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

/**
 * An API object that stands for a model element.
 */
public interface IUElement {

    UElement getUElement();
}
