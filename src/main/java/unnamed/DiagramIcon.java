package unnamed;

import javax.swing.Icon;

/**
 * The icon of a diagram's kind.
 */
public class DiagramIcon extends IconWrapper {

    public DiagramIcon(Icon icon) {
        super(icon);
    }
}
