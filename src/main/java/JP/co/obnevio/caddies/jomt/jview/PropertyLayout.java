package JP.co.obnevio.caddies.jomt.jview;

import java.awt.GridLayout;

/**
 * Lays a property tab's rows out: a label, then its component.
 */
public class PropertyLayout extends GridLayout {

    public PropertyLayout() {
        super(0, 2, 4, 2);
    }
}
