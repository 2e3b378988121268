package JP.co.obnevio.caddies.jomt.jcontrol.mode;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

/**
 * Binds classifiers to templates.
 */
public class CreateTemplateBindingMode {

    /**
     * @return whether the classifier is a template: it has template parameters
     */
    public boolean isBindableTemplate(UClassifier classifier) {
        return !classifier.getTemplateParameters().isEmpty();
    }
}
