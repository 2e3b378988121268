package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A view of the project view, shown as a tab: its components, of which the base one takes the
 * focus when the view is selected.
 */
public abstract class ViewBase extends JPanel {
    private Component baseComponent;

    protected ViewBase() {
        super(new BorderLayout());
    }

    public void addComponent(Component component) {
        add(component, BorderLayout.CENTER);
    }

    /**
     * Makes the component the base one, adding it when it is not yet in the view.
     */
    public void setBaseComponent(Component component) {
        baseComponent = component;
        if (component.getParent() != this) {
            addComponent(component);
        }
    }

    public Component getBaseComponent() {
        return baseComponent;
    }

    public abstract String getViewTitle();

    public abstract String getViewDescription();

    /** @return the models selected in the view */
    public Object[] getSelectedModels() {
        return new Object[0];
    }

    public void viewSelected() {
        if (baseComponent != null) {
            baseComponent.requestFocusInWindow();
        }
    }

    public void viewUnselected() {
    }

    /**
     * Tells the views among the tabs when they are selected and unselected.
     */
    public static void followSelection(JTabbedPane tabs) {
        Component[] shown = { tabs.getSelectedComponent() };
        tabs.addChangeListener(e -> {
            if (shown[0] instanceof ViewBase) {
                ((ViewBase) shown[0]).viewUnselected();
            }
            shown[0] = tabs.getSelectedComponent();
            if (shown[0] instanceof ViewBase) {
                ((ViewBase) shown[0]).viewSelected();
            }
        });
    }
}
