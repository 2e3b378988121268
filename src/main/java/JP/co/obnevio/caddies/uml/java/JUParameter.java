package JP.co.obnevio.caddies.uml.java;

import JP.co.obnevio.caddies.uml.Foundation.Core.UBehavioralFeature;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;

/**
 * A parameter as the program makes them.
 */
public class JUParameter extends UParameter {

    /** @return the operation that owns the parameter, or null */
    public UBehavioralFeature getBehavioralFeature() {
        return getOwner() instanceof UBehavioralFeature ? (UBehavioralFeature) getOwner() : null;
    }
}
