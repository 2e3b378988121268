package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDependency;
import JP.co.obnevio.caddies.uml.Foundation.Core.URealization;
import JP.co.obnevio.caddies.uml.Foundation.Core.UUsage;

/**
 * Makes a realization of an interface, the source, by a classifier, the target.
 */
public class CreateRealizationCommand extends CreateUsageCommand {

    /**
     * @return the realization of the interface by the classifier, or null
     */
    public UUsage findRealization(UClassifier supplier, UClassifier client) {
        return find(supplier, client);
    }

    protected UDependency newDependency() {
        return new URealization();
    }
}
