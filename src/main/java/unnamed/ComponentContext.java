package unnamed;

import java.awt.Component;

/**
 * A frame's place: the component that holds it.
 */
public class ComponentContext implements FrameContext {
    private final Component component;

    public ComponentContext(Component component) {
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }
}
