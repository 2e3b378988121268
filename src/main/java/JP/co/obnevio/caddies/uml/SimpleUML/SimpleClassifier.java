/*
 * Wraps a classifier; its checks tell whether the project model's language list holds "java",
 * "c_sharp" or "c_plus".
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

public class SimpleClassifier extends SimpleModelElement {

    public SimpleClassifier(JomtEntityStore store, UClassifier classifier) {
        super(store, classifier);
    }

    public boolean isJavaClass() {
        return isLanguage("java");
    }

    public boolean isCSharpClass() {
        return isLanguage("c_sharp");
    }

    public boolean isCPlusClass() {
        return isLanguage("c_plus");
    }
}
