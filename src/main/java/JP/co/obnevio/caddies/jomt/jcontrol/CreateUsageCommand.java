package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UUsage;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

/**
 * Makes a usage of an interface, the source, by a classifier, the target.
 */
public class CreateUsageCommand extends CreateDependencyCommand {

    /**
     * @return the usage of the interface by the classifier, or null
     */
    public UUsage findUsage(UClassifier supplier, UClassifier client) {
        return find(supplier, client);
    }

    protected UUsage find(UClassifier supplier, UClassifier client) {
        for (UDependency dependency : client.getClientDependencys()) {
            if (dependency.getClass() == newDependency().getClass() && dependency.getSupplier() == supplier) {
                return (UUsage) dependency;
            }
        }
        return null;
    }

    protected UModelElement getClient() {
        return target;
    }

    /**
     * @throws UMLSemanticsException "invalid_realization.message" when the supplier is not an
     *         interface, "realization_loop_error.message" when the supplier already depends on
     *         the client this way
     */
    protected void check(UModelElement client, UModelElement supplier) {
        if (!(supplier instanceof UClassifier) || !((UClassifier) supplier).isInterface()) {
            throw new UMLSemanticsException("invalid_realization.message");
        }
        if (reaches(supplier, client, newDependency().getClass())) {
            throw new UMLSemanticsException("realization_loop_error.message");
        }
    }

    protected UDependency newDependency() {
        return new UUsage();
    }
}
