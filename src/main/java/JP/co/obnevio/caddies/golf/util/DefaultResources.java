package JP.co.obnevio.caddies.golf.util;

import java.util.ResourceBundle;

/**
 * The bundle of defaults that every resource set adds after its own bundles.
 */
public class DefaultResources {
    private static final DefaultResources instance = new DefaultResources();

    private final ResourceBundle bundle = ResourceBundle
            .getBundle("JP.co.obnevio.caddies.golf.util.resource.Default");

    public static DefaultResources getInstance() {
        return instance;
    }

    public ResourceBundle getBundle() {
        return bundle;
    }
}
