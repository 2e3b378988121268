/*
 * Makes ports under a classifier. The facade has no element of its own, so it only works with a
 * store given to the constructor. A port gets either a given name or the first free name "port0",
 * "port1" and so on among the owner's ports.
 */
package JP.co.obnevio.caddies.uml.SimpleUML;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPort;

import java.util.HashSet;
import java.util.Set;

public class SimplePort extends SimpleModelElement {

    public SimplePort(JomtEntityStore store) {
        // A null element gives no store to fall back on, so the store passed here must not be
        // null.
        super(store, null);
    }

    public UPort createPort(UClassifier owner, String name) {
        UPort port = new UPort();
        // Puts the port in the store under its owner with the given name.
        JomtUtilities.addElement(store, port, owner, name);
        return port;
    }

    /**
     * Makes a port named "port" and the first number that no port of the owner has.
     */
    public UPort createPort(UClassifier owner) {
        // Collects the names of the owner's current ports, so a free number can be found.
        Set<String> names = new HashSet<String>();
        for (UPort port : owner.getPorts()) {
            names.add(port.getNameString());
        }
        // Counts up from 0 until a name is free; with ports "port0" and "port2" the result is
        // "port1".
        int number = 0;
        while (names.contains("port" + number)) {
            number++;
        }
        return createPort(owner, "port" + number);
    }
}
