package JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms;

import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * A stereotype of a profile; elements that carry it refer to it.
 */
public class UStereotype extends UModelElement {
}
