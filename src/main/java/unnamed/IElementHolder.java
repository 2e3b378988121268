/*
 * Lets code reach the model element behind an API object through getUModelElement.
 */
package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

public interface IElementHolder extends IUElement {

    UModelElement getUModelElement();
}
