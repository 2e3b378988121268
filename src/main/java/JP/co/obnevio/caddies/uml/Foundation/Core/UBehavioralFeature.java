package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.List;

/**
 * A member that behaves: it owns its parameters.
 */
public abstract class UBehavioralFeature extends UFeature {

    public List<UParameter> getParameters() {
        return owned(UParameter.class);
    }
}
