package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.golf.util.StringUtil;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;

/**
 * The tagged values that the language profiles give each kind of element, read from the
 * resources "language_profile.LANGUAGE.KIND", KIND being class, attribute, operation or
 * parameter.
 */
public class LanguageProfileUtil {
    private static final LanguageProfileUtil instance = new LanguageProfileUtil();

    private static final List<String> KINDS = Arrays.asList("class", "attribute", "operation", "parameter");

    public static LanguageProfileUtil getInstance() {
        return instance;
    }

    /**
     * @param allKinds true for the keys of every kind of element, false for the element's kind
     * @return the tagged-value keys that the language gives the element
     */
    public Collection getTaggedValueKeys(UElement element, String language, boolean allKinds) {
        List<String> keys = new ArrayList<String>();
        for (String kind : KINDS) {
            if (allKinds || kind.equals(getKind(element))) {
                try {
                    keys.addAll(Arrays.asList(StringUtil.split(AppEnvironment.getResources()
                            .getString("language_profile." + language + "." + kind))));
                } catch (MissingResourceException e) {
                    // the language gives this kind no tagged value
                }
            }
        }
        return keys;
    }

    private static String getKind(UElement element) {
        return element instanceof UClassifier ? "class" : element instanceof UAttribute ? "attribute"
                : element instanceof UOperation ? "operation" : element instanceof UParameter ? "parameter" : "";
    }
}
