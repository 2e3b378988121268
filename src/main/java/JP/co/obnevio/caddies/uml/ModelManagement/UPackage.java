/*
 * Adds nothing to UNamespace; models and the standard profile are packages.
 */
package JP.co.obnevio.caddies.uml.ModelManagement;

import JP.co.obnevio.caddies.uml.Foundation.Core.UNamespace;

public class UPackage extends UNamespace {
}
