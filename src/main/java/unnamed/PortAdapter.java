package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UPort;

/**
 * A port as a plugin's model tab sees it.
 */
public class PortAdapter extends ElementAdapter {

    public PortAdapter(UPort port) {
        super(port);
    }
}
