package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.DefaultResources;
import JP.co.obnevio.caddies.golf.util.PropertyResource;
import JP.co.obnevio.caddies.golf.util.ResourceProperties;
import JP.co.obnevio.caddies.golf.util.StringResource;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The product's environment: its resources (the edition's bundle before the defaults), its
 * edition and its directories.
 */
public final class AppEnvironment {
    private static ResourceProperties resources;

    /**
     * Loads the resources on the first call. Each call also sets up the licence holder's
     * settings when they are missing, and joins {@link SystemConfig#preferences} and
     * {@link SystemConfig#settings} to {@link SystemConfig#properties} once that is set.
     */
    public static synchronized void initialize() {
        if (resources == null) {
            ResourceProperties res = new ResourceProperties();
            res.addBundle(ResourceBundle.getBundle("JP.co.obnevio.caddies.jomt.resource.Product"));
            res.addBundle(DefaultResources.getInstance().getBundle());
            resources = res;
        }
        if (SystemConfig.userSettings == null) {
            SystemConfig.userSettings = new UserSettings();
        }
        if (SystemConfig.properties != null) {
            SystemConfig.preferences = SystemConfig.properties;
            SystemConfig.settings = SystemConfig.properties;
        }
    }

    /**
     * @return the resources, or null before {@link #initialize()}
     */
    public static PropertyResource getResources() {
        return resources;
    }

    public static ResourceProperties getProperties() {
        return resources;
    }

    public static PropertyResource getManagementViewResource() {
        return resources;
    }

    public static StringResource getUserConfigResource() {
        return resources;
    }

    public static PropertyResource getProjectViewResource() {
        return resources;
    }

    public static PropertyResource getLabelResource() {
        return resources;
    }

    public static PropertyResource getMessageResource() {
        return resources;
    }

    /**
     * @return the user's settings, {@link SystemConfig#properties}
     */
    public static PropertyResource getUserProperties() {
        return SystemConfig.properties;
    }

    /**
     * @return the edition's one-letter code (J, T, U, P, H, N, B, E or S)
     */
    public static String getEditionCode() {
        return resources.getString("product.edition_code");
    }

    public static String getEdition() {
        return getEditionCode();
    }

    public static String getProductType() {
        return getEditionCode();
    }

    /**
     * @return the directory of the user's settings files, under the user's home
     */
    public static String getConfigDirectory() {
        return new File(System.getProperty("user.home"),
                getUserConfigResource().getString("user.config_dir")).getPath();
    }

    public static boolean isMac() {
        return System.getProperty("os.name").toLowerCase().startsWith("mac");
    }

    public static boolean isLinux() {
        return System.getProperty("os.name").toLowerCase().startsWith("linux");
    }

    /**
     * @return the licence holder's settings, or null before {@link #initialize()}
     */
    public static UserSettings getLicenseInfo() {
        return SystemConfig.userSettings;
    }

    /**
     * @return the directory that holds the program's jar (or its classes directory)
     * @throws MissingResourceException when the program's location can't be told
     */
    public static String getInstalledPath() {
        try {
            File code = new File(AppEnvironment.class.getProtectionDomain().getCodeSource()
                    .getLocation().toURI());
            return code.getParentFile().getPath();
        } catch (Exception e) {
            throw new MissingResourceException(e.toString(), AppEnvironment.class.getName(),
                    "installed.path");
        }
    }
}
