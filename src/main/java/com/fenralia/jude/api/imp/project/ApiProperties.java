/*
 * Builds a static ResourceProperties once per JVM. It first adds the locale-specific bundle named
 * by the APIProperty key of a base bundle, then the default bundle. initialize must run before
 * getProperties returns a filled object, and later initialize calls return early once the base
 * bundle has loaded.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.golf.util.DefaultResources;
import JP.co.obnevio.caddies.golf.util.ResourceProperties;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ApiProperties {
    private static ResourceBundle bundle;

    private static ResourceProperties prop = new ResourceProperties();

    public static void initialize() {
        if (bundle != null) {
            return;
        }

        Locale locale = Locale.getDefault();
        try {
            bundle = ResourceBundle.getBundle("com.fenralia.jude.api.imp.project.resource.APIProp", locale);
        } catch (MissingResourceException e) {
            e.printStackTrace();
        }

        // This runs even when the base bundle failed to load; getBundleName then gives an empty
        // name, so only the default bundle is added.
        loadBundles(locale);
    }

    private static void loadBundles(Locale locale) {
        String bundleName = "";
        try {
            bundleName = getBundleName();
            // A named bundle that cannot be found is skipped silently, and the default bundle is
            // still added.
            if (!bundleName.equals(""))
                prop.addBundle(ResourceBundle.getBundle(bundleName, locale));
        } catch (MissingResourceException e) {
        }
        // The default bundle is always added, and always after the named one.
        prop.addBundle(getDefaultBundle());
    }

    private static String getBundleName() {
        String bundleName = "";
        if (bundle != null) {
            try {
                bundleName = bundle.getString("APIProperty");
            } catch (Exception e) {
                // A base bundle without the APIProperty key falls back to the base bundle's own
                // name.
                bundleName = "com.fenralia.jude.api.imp.project.resource.APIProp";
            }
        }
        return bundleName;
    }

    private static ResourceBundle getDefaultBundle() {
        return DefaultResources.getInstance().getBundle();
    }

    public static ResourceProperties getProperties() {
        return prop;
    }
}
