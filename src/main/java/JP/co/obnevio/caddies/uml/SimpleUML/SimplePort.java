package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPort;

public class SimplePort extends SimpleModelElement {

    public SimplePort(JomtEntityStore store) {
        super(store, null);
    }

    public UPort createPort(UClassifier owner, String name) {
        UPort port = new UPort();
        JomtUtilities.addElement(store, port, owner, name);
        return port;
    }

    /**
     * Makes a port named "port" and the first number that no port of the owner has.
     */
    public UPort createPort(UClassifier owner) {
        int number = 0;
        for (UPort port : owner.getPorts()) {
            if (port.getNameString().equals("port" + number)) {
                number++;
            }
        }
        return createPort(owner, "port" + number);
    }
}
