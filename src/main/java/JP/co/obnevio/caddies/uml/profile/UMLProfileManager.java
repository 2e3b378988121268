/*
 * Gives the stereotypes and primitive types of a project's standard profile by name. Both getters
 * share one lookup: it makes sure the profile package exists, returns the first owned element of
 * the asked type whose name matches, and otherwise makes one with that name in the profile. A
 * later call with the same name then finds it, so each name is made once per profile.
 */
package JP.co.obnevio.caddies.uml.profile;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UStereotype;
import JP.co.obnevio.caddies.uml.java.JUPrimitive;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

/**
 * The standard profile of a project: its stereotypes and primitive types, made in the profile's
 * package when first asked for.
 */
public class UMLProfileManager {
    /**
     * One shared instance; it keeps no state, and each call works on the store it is given.
     */
    private static final UMLProfileManager instance = new UMLProfileManager();

    public static UMLProfileManager instance() {
        return instance;
    }

    public UStereotype getStereotype(JomtEntityStore store, String name) {
        return get(store, UStereotype.class, name);
    }

    public JUPrimitive getPrimitive(JomtEntityStore store, String name) {
        return get(store, JUPrimitive.class, name);
    }

    private <T extends UModelElement> T get(JomtEntityStore store, Class<T> type, String name) {
        // Ensures the profile package exists before it is read from the store under the key
        // "DefaultUMLProfile".
        JomtUtilities.ensureDefaultUMLProfile(store);
        UPackage profile = (UPackage) store.getEntity("DefaultUMLProfile");
        for (T element : profile.owned(type)) {
            // Names are compared exactly; asking for "int" never returns an element named "Int".
            if (element.getNameString().equals(name)) {
                return element;
            }
        }
        try {
            // The type needs a no-argument constructor that can be called; a failure is wrapped in
            // IllegalStateException.
            T element = type.getDeclaredConstructor().newInstance();
            // Adds the new element to the store, owned by the profile package and named as asked.
            JomtUtilities.addElement(store, element, profile, name);
            return element;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
