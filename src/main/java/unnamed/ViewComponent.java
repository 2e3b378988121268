package unnamed;

import java.awt.Component;

/**
 * A view's Swing component.
 */
public interface ViewComponent {

    Component getComponent();
}
