package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.Icon;

/**
 * The icons of the tool bars.
 */
public class ToolbarIcons {

    public static Icon closeIcon() {
        return IconResources.getIcon("close.png");
    }
}
