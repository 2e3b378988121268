/*
 * Lets code reach the operation behind an API object through getUOperation.
 */
package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;

public interface IUOperation extends IElementHolder {

    UOperation getUOperation();
}
