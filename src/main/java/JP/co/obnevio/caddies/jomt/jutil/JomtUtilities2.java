package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.jomt.jview.IconResources;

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
}
