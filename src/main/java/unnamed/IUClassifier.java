/*
 * Lets code reach the classifier behind an API object through getUClassifier.
 */
package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

public interface IUClassifier extends IElementHolder {

    UClassifier getUClassifier();
}
