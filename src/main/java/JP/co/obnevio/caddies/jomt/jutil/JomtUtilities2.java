package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jview.IconResources;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * Helpers of the views.
 */
public class JomtUtilities2 {

    /**
     * @return the icon of the file among the views' icons
     */
    public static ImageIcon getIcon(String name) {
        return IconResources.getIcon(name);
    }

    /**
     * @return the program's installed path, ending in a separator
     * @throws java.util.MissingResourceException when the program's location can't be told
     */
    public static String getInstalledPath() {
        return AppEnvironment.getInstalledPath() + File.separator;
    }
}
