package JP.co.obnevio.caddies.golf.util;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks a key up in its bundles in the order they were added; the first bundle holding the key
 * wins.
 */
public class ResourceProperties implements StringResource {
    private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

    public void addBundle(ResourceBundle bundle) {
        bundles.add(bundle);
    }

    /**
     * @return the value, or null when no bundle holds the key
     */
    public String getProperty(String key) {
        for (ResourceBundle bundle : bundles) {
            if (bundle.containsKey(key)) {
                return bundle.getString(key);
            }
        }
        return null;
    }

    public String getString(String key) {
        String value = getProperty(key);
        if (value == null) {
            throw new MissingResourceException("Can't find resource for key " + key,
                    getClass().getName(), key);
        }
        return value;
    }
}
