package unnamed;

import JP.co.obnevio.caddies.uml.Foundation.Core.UConnector;

/**
 * A connector as a plugin's model tab sees it.
 */
public class ConnectorAdapter extends ElementAdapter {

    public ConnectorAdapter(UConnector connector) {
        super(connector);
    }
}
