/*
 * Draws a plain box presentation as a box element with a name label inset inside it, both using
 * the presentation's context. refresh copies the presentation's rectangle, label and border colour
 * into them, and the constructor runs it so that the element is ready to draw once built. draw
 * paints the box, then the label, then a small user icon mark.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.ColoredPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationUtilities;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Color;
import java.awt.Graphics2D;

import unnamed.RectViewElement;
import unnamed.RenderGraphics;

/**
 * Draws a box presentation: a box with the presentation's name label in it, its fill and border
 * colours from its view properties, and its user icon, if it has one, at its top left.
 */
public class ViewElementBase extends ViewPropertySet {
    protected final RectViewElement rectElement = new RectViewElement();

    protected final TextViewElement nameLabel = SystemConfig.elementFactory.createLabel();

    public ViewElementBase(IRectPresentation presentation) {
        super((UPresentation) presentation);
        rectElement.setContext((JP.co.obnevio.caddies.jomt.jmodel.PresentationContext) getPresentationContext());
        nameLabel.setContext((JP.co.obnevio.caddies.jomt.jmodel.PresentationContext) getPresentationContext());
        // Because refresh runs here, any subclass override of updateFillValues, isRimCapable or
        // updateRimWidth runs before that subclass's constructor body.
        refresh();
    }

    public TextViewElement getNameLabel() {
        return nameLabel;
    }

    public boolean isDisplayed() {
        return rectElement.isDisplayed();
    }

    public void setSelected(boolean selected) {
        rectElement.setSelected(selected);
    }

    /**
     * Takes the bounds, label and colours from the presentation again.
     */
    public void refresh() {
        IRectPresentation presentation = (IRectPresentation) getPresentation();
        Rectangle2d rect = presentation.getRect();
        rectElement.setBounds(rect.x, rect.y, rect.width, rect.height);
        // The label is inset 2 on every side: a box at (10, 10) sized 100 by 40 gives the label
        // (12, 12, 96, 36); a box under 4 wide or high gives the label a negative size.
        nameLabel.setBounds(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4);
        nameLabel.setText(presentation.getLabel());
        // An in-place edit starts from the same label text that is shown.
        nameLabel.setEditorText(presentation.getLabel());
        rectElement.setBorderColor(getColor("border_color", Color.BLACK));
        updateFillValues();
        if (isRimCapable()) {
            updateRimWidth();
        }
    }

    public void setLabelFitted(boolean fitted) {
        nameLabel.setFitted(fitted);
    }

    /**
     * Every box is filled and opaque in fill mode 2; its colour comes from the presentation when
     * it is a ColoredPresentation, and is white otherwise.
     */
    public void updateFillValues() {
        rectElement.setFilled(true);
        rectElement.setAlpha(1);
        rectElement.setFillMode(2);
        rectElement.setFillColor(getPresentation() instanceof ColoredPresentation
                ? PresentationUtilities.getFillColor((ColoredPresentation) getPresentation()) : Color.WHITE);
    }

    public void updateRimWidth() {
    }

    /**
     * @return whether the presentation sets the width of the box's rim
     */
    protected boolean isRimCapable() {
        // Returning false makes refresh skip updateRimWidth, so a subclass that sets a rim
        // overrides both methods.
        return false;
    }

    public void draw(RenderGraphics graphics) {
        rectElement.draw(graphics);
        nameLabel.draw(graphics);
        // A null icon property, or one whose text is empty, draws no mark. Otherwise a 10 by 10
        // square is drawn 3 units inside the top left corner, holding the first character of the
        // property's text.
        if (getProperty("user_icon") != null && !getProperty("user_icon").toString().equals("")) {
            Rectangle2d rect = ((IRectPresentation) getPresentation()).getRect();
            Graphics2D g = graphics.getGraphics2D();
            g.setColor(Color.DARK_GRAY);
            g.drawRect((int) rect.x + 3, (int) rect.y + 3, 10, 10);
            g.drawString(String.valueOf(getProperty("user_icon")).substring(0, 1), (int) rect.x + 5, (int) rect.y + 12);
        }
    }
}
