package unnamed;

/**
 * A tab view whose component is another's, held by a view component.
 */
public class TabViewBase extends ViewBase {

    public void setBaseComponent(ViewComponent component) {
        setBaseComponent(component.getComponent());
    }

    public String getViewTitle() {
        return "";
    }

    public String getViewDescription() {
        return "";
    }
}
