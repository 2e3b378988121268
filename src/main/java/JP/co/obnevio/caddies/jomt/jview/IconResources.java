/*
 * Loads view icons from the icons folder beside this class on the class path; the containment icon
 * is one named shortcut.
 */
package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the views, from JP/co/obnevio/caddies/jomt/jview/icons.
 */
public class IconResources {

    public static Icon getContainmentIcon() {
        return getIcon("containment.png");
    }

    public static ImageIcon getIcon(String name) {
        return new ImageIcon(IconResources.class.getResource("icons/" + name));
    }
}
