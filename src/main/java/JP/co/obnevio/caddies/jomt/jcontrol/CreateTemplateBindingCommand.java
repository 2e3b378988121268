package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UTemplateBinding;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

/**
 * Binds a classifier, the source, to a template, the target.
 */
public class CreateTemplateBindingCommand extends CreateDependencyCommand {

    /**
     * @throws UMLSemanticsException "template_binding_loop_error.message" when the template is
     *         bound to the classifier, at any depth
     */
    protected void check(UModelElement client, UModelElement supplier) {
        if (reaches(supplier, client, UTemplateBinding.class)) {
            throw new UMLSemanticsException("template_binding_loop_error.message");
        }
    }

    protected UDependency newDependency() {
        return new UTemplateBinding();
    }
}
