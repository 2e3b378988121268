/*
 * Makes attributes as the member kind, so the parent's well-formedness check runs on each.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UFeature;

public class CreateAttributeFromPrjCommand extends CreateFeatureFromPrjCommand {

    protected UFeature newFeature() {
        return new UAttribute();
    }
}
