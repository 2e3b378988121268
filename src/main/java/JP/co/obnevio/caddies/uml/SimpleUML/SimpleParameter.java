/*
 * Wraps a parameter; its one check tells whether the project model's language list holds "c_plus".
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;

public class SimpleParameter extends SimpleModelElement {

    public SimpleParameter(JomtEntityStore store, UParameter parameter) {
        super(store, parameter);
    }

    public boolean isCPlusParameter() {
        return isLanguage("c_plus");
    }
}
