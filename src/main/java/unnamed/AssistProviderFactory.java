/*
 * Makes the content assist provider for the presentation context being edited.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;

public interface AssistProviderFactory {

    AssistProvider createProvider(PresentationContext context);
}
