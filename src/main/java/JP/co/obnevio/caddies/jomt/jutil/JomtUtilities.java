package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.golf.model.BadEntityException;
import JP.co.obnevio.caddies.golf.util.StringUtil;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

import java.util.Arrays;
import java.util.List;

public class JomtUtilities {

    /**
     * Gives the project the package of the standard profile, found under the key
     * "DefaultUMLProfile", when it has none.
     */
    public static void ensureDefaultUMLProfile(JomtEntityStore store) {
        try {
            store.getEntity("DefaultUMLProfile");
        } catch (BadEntityException e) {
            UPackage profile = new UPackage();
            profile.setNameString("UML Standard Profile");
            store.putEntity("DefaultUMLProfile", profile);
        }
    }

    /**
     * Gives the project the default user icons of mind-map topics (the resource
     * "mm.user_icon.names") when it has none.
     */
    public static void ensureDefaultMMUserIcon(JomtEntityStore store) {
        List<String> icons = ((UModelImp) store.getEntity("ProjectModel")).getUserIcons();
        if (icons.isEmpty()) {
            icons.addAll(Arrays.asList(StringUtil.split(
                    AppEnvironment.getResources().getString("mm.user_icon.names"))));
        }
    }
}
