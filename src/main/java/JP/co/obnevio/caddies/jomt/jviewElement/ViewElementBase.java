package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import unnamed.PresentationItem;
import unnamed.RectViewElement;
import unnamed.RenderGraphics;

/**
 * Draws a box presentation: a box with the presentation's label in it.
 */
public class ViewElementBase implements PresentationItem {
    protected final RectViewElement rectElement = new RectViewElement();

    protected final TextViewElement nameLabel = SystemConfig.elementFactory.createLabel();

    private final PresentationContext context;

    public ViewElementBase(IRectPresentation presentation) {
        context = new PresentationContext(presentation);
        rectElement.setContext(context);
        nameLabel.setContext(context);
        refresh();
    }

    public Object getPresentationContext() {
        return context;
    }

    public Object getContext() {
        return context;
    }

    public Object getElement() {
        return context.getModel();
    }

    public boolean isDisplayed() {
        return rectElement.isDisplayed();
    }

    public void setSelected(boolean selected) {
        rectElement.setSelected(selected);
    }

    /**
     * Takes the bounds, label and fill from the presentation again.
     */
    public void refresh() {
        IRectPresentation presentation = (IRectPresentation) context.getPresentation();
        Rectangle2d rect = presentation.getRect();
        rectElement.setBounds(rect.x, rect.y, rect.width, rect.height);
        nameLabel.setBounds(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
        nameLabel.setText(presentation.getLabel());
        updateFillValues();
        if (isRimCapable()) {
            updateRimWidth();
        }
    }

    public void setLabelFitted(boolean fitted) {
        nameLabel.setFitted(fitted);
    }

    public void updateFillValues() {
        rectElement.setFilled(true);
        rectElement.setAlpha(1);
    }

    public void updateRimWidth() {
    }

    /**
     * @return whether the presentation sets the width of the box's rim
     */
    protected boolean isRimCapable() {
        return false;
    }

    public void draw(RenderGraphics graphics) {
        rectElement.draw(graphics);
        nameLabel.draw(graphics);
    }
}
