/*
 * Base for figures built from several parts. It keeps a duplicate-free list of parts, a list of
 * mode buttons, and the depths and margins that a subclass sets; the subclass builds the parts and
 * gives them their depths. draw sorts a copy of the parts from high depth to low, then by draw
 * order, and paints them. It then paints the buttons while the figure is selected and the button
 * depth is no greater than its depth level. An observed change and refresh both lead to the
 * subclass's refreshAll.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.LinkedElement;
import unnamed.ModeButton;
import unnamed.RectViewElement;
import unnamed.RenderGraphics;

/**
 * A figure made of elements: boxes, its name label, a label per stereotype and, for a user icon,
 * an attached icon box. The elements of greater depth are drawn first, and of equal depth those
 * of lower draw order; a subclass makes and places the elements. Its mode buttons show while it
 * is selected.
 */
public abstract class ViewElementContainer extends ViewPropertySet implements Observer, LinkedElement {
    protected TextViewElement nameLabel;

    /**
     * Raw list of TextViewElement labels, one per stereotype; createStereotypeLabels only adds to
     * it.
     */
    protected final List stereotypeLabels = new ArrayList();

    /**
     * Holds only RectViewElement and TextViewElement parts: depthOf casts anything that isn't a
     * box to TextViewElement, and draw paints each part as a PresentationItem.
     */
    private final List<Object> elements = new ArrayList<Object>();

    private final List<ModeButton> buttons = new ArrayList<ModeButton>();

    /**
     * Made at most once, by createAttachments, and placed by updateAttachments.
     */
    private RectViewElement iconElement;

    /**
     * Compared with buttonDepth in draw to decide whether the buttons are painted.
     */
    private int depthLevel;

    /**
     * The depth to which updateHandles raises box parts while the figure is selected.
     */
    private int handleDepth;

    private int buttonDepth;

    /**
     * One draw order shared by every label part; within one depth it is compared with each box's
     * own draw order.
     */
    private int labelDrawOrder;

    private int marginX;

    private int marginY;

    private boolean selected;

    private boolean visible = true;

    protected ViewElementContainer(IRectPresentation presentation) {
        super((UPresentation) presentation);
    }

    public abstract void setSelectedState(boolean selected);

    public abstract void refreshAll();

    public abstract void updateElements();

    public abstract void configureElements();

    public abstract void setLayerOrder();

    protected abstract void updateStereotypeLabels();

    protected abstract double getNameBottomY();

    protected abstract void updateDecorations();

    protected abstract Object[] getSharedArray();

    public TextViewElement getNameLabel() {
        return nameLabel;
    }

    /**
     * Any observed change rebuilds the figure through refreshAll, whatever object or argument is
     * passed.
     */
    public void update(Observable o, Object args) {
        refreshAll();
    }

    public void refresh() {
        // refresh goes through update, so both paths run the same refreshAll.
        update(null, null);
    }

    public void setSelected(boolean selected) {
        // The flag is stored before the subclass hook runs, so the hook and later draws see the
        // new state.
        this.selected = selected;
        setSelectedState(selected);
    }

    public boolean isDisplayed() {
        return visible;
    }

    public int getDepthLevel() {
        return depthLevel;
    }

    public void setDepthLevel(int depthLevel) {
        this.depthLevel = depthLevel;
    }

    public void addElement(Object element) {
        // An element already held is not added again, so repeated refreshes never draw a part
        // twice.
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Makes a label for each stereotype of the element that has none yet.
     */
    protected void createStereotypeLabels() {
        Object model = ((PresentationContext) getPresentationContext()).getModel();
        // A model that isn't a UModelElement counts no stereotypes; labels are only added until
        // the count is reached, so when the count falls the list keeps its size.
        int count = model instanceof UModelElement ? ((UModelElement) model).getStereotypes().size() : 0;
        while (stereotypeLabels.size() < count) {
            TextViewElement label = SystemConfig.elementFactory.createLabel();
            label.setContext((PresentationContext) getPresentationContext());
            // Stereotype labels cannot be edited in place, unlike a name label.
            label.setEditable(false);
            stereotypeLabels.add(label);
            addElement(label);
        }
    }

    public void setStereotypeDepth(int depth) {
        for (Object label : stereotypeLabels) {
            ((TextViewElement) label).setDepth(depth);
        }
    }

    public void setLabelGroupDepth(int depth) {
        // Only the icon box takes this depth; before the icon box exists the call has no effect.
        if (iconElement != null) {
            iconElement.setDepth(depth);
        }
    }

    public void setHandleDepth(int depth) {
        handleDepth = depth;
    }

    public void setButtonDepth(int depth) {
        buttonDepth = depth;
    }

    public void setMargins(int x, int y) {
        marginX = x;
        marginY = y;
    }

    public void setLabelDrawOrder(int order) {
        labelDrawOrder = order;
    }

    /**
     * Makes the icon box of a user icon, once the presentation has one.
     */
    protected void createAttachments() {
        // The box is made the first time the property is non-null and stays among the parts
        // afterwards.
        if (iconElement == null && getProperty("user_icon") != null) {
            iconElement = new RectViewElement();
            iconElement.setContext((PresentationContext) getPresentationContext());
            iconElement.setFillColor(Color.LIGHT_GRAY);
            addElement(iconElement);
        }
    }

    /**
     * Places the icon box inside the top left corner, within the margins.
     */
    protected void updateAttachments() {
        if (iconElement != null) {
            java.awt.geom.Rectangle2D rect = ((IRectPresentation) getPresentation()).getRect();
            // The box is 10 by 10 and offset by the margins: margins (4, 2) on a rectangle at (50,
            // 30) put it at (54, 32).
            iconElement.setBounds(rect.getX() + marginX, rect.getY() + marginY, 10, 10);
            // When the property is cleared, the box is hidden rather than removed.
            iconElement.setVisible(getProperty("user_icon") != null);
        }
    }

    /**
     * Shows the handles of the selected figure above its other elements.
     */
    protected void updateHandles() {
        for (Object element : elements) {
            // Each box part of a selected figure is moved to a depth no greater than handleDepth,
            // and min leaves a box already lower where it is. Lower depths are painted last, so
            // these boxes end up on top; nothing here restores their depths on deselection.
            if (element instanceof RectViewElement && selected) {
                ((RectViewElement) element).setDepth(Math.min(((RectViewElement) element).getDepth(), handleDepth));
            }
        }
    }

    public void addButton(ModeButton button) {
        // Each button is kept once, so refreshButton on a button already held changes nothing.
        if (!buttons.contains(button)) {
            buttons.add(button);
        }
    }

    public void removeButton(ModeButton button) {
        buttons.remove(button);
    }

    public void refreshButton(ModeButton button) {
        addButton(button);
    }

    public void draw(RenderGraphics graphics) {
        if (!visible) {
            return;
        }
        // A copy is sorted, so the list keeps its insertion order.
        List<Object> ordered = new ArrayList<Object>(elements);
        // Greater depth comes first, so lower depths paint over it; a box at depth 2 is painted
        // before a label at depth 1. Within one depth, lower draw orders come first, and because
        // the sort is stable, ties keep their insertion order.
        ordered.sort(Comparator.comparingInt(ViewElementContainer::depthOf).reversed()
                .thenComparingInt(element -> element instanceof RectViewElement
                        ? ((RectViewElement) element).getDrawOrder() : labelDrawOrder));
        for (Object element : ordered) {
            ((unnamed.PresentationItem) element).draw(graphics);
        }
        // Buttons are painted after all the parts, so they end up on top.
        if (selected && buttonDepth <= depthLevel) {
            for (ModeButton button : buttons) {
                button.draw(graphics);
            }
        }
    }

    /**
     * Anything that isn't a RectViewElement is treated as a TextViewElement.
     */
    private static int depthOf(Object element) {
        return element instanceof RectViewElement ? ((RectViewElement) element).getDepth()
                : ((TextViewElement) element).getDepth();
    }
}
