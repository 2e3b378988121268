package unnamed;

/**
 * A figure of a diagram, drawn in world coordinates.
 */
public interface PresentationItem {

    /** @return the PresentationContext of the presentation drawn */
    Object getContext();

    /** @return the element drawn, or null */
    Object getElement();

    boolean isDisplayed();

    void setSelected(boolean selected);

    void draw(RenderGraphics graphics);
}
