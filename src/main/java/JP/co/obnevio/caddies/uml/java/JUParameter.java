package JP.co.obnevio.caddies.uml.java;

import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;

/**
 * A parameter as the program makes them.
 */
public class JUParameter extends UParameter {
}
