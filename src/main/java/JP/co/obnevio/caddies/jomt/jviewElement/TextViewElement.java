/*
 * Holds a text, its bounds and its drawing settings, and switches between showing the text through
 * its display element and editing it through its editor element. The elements list holds the
 * display element or, while editing, the editor element, together with anything passed to
 * addElement. setEditing swaps the two and attaches or detaches the editor's key listener, and
 * draw paints the text only while the display element is in the list. commit ends the edit and,
 * for a model element, either reports an empty name or runs a ModifyNameCommand when the name
 * differs. Linked elements follow the text's visibility.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jcontrol.ModifyNameCommand;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

import unnamed.AbstractLine;
import unnamed.CommandExecutor;
import unnamed.EditorTextField;
import unnamed.EditorWrapper;
import unnamed.LinkedElement;
import unnamed.PresentationItem;
import unnamed.RenderGraphics;

/**
 * A text in its bounds, shown by its display element or, while it is edited in place, by its
 * editor element. Display mode 1 puts the text at the left, else it is centred; fitted text
 * shrinks its font until it fits the width. Fill mode 2 fills the background (not for a label of
 * a line) and border mode 1 draws a rim.
 */
public class TextViewElement implements PresentationItem, LinkedElement, EditingElement {
    /**
     * Used to draw the text and also as the editor's font; setEditorFont changes it for both.
     */
    protected Font labelFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    /**
     * Declared as Object, so each use casts it to EditorWrapper; the editor element reaches it
     * through its owner.
     */
    protected Object editorWrapper = new EditorWrapper(new EditorTextField());

    protected boolean editable = true;

    /**
     * Field initialisers run in order before the constructor body, so both helpers exist by the
     * time the constructor adds the display element.
     */
    protected TextEditorElement editorElement = new TextEditorElement(this);

    protected TextDisplayElement displayElement = new TextDisplayElement(this);

    /** Where the text is: the left and the top of its bounds. */
    public double nodeX;

    public double nodeY;

    /**
     * draw checks this list only for the display element, so other objects added here are not
     * painted by this class.
     */
    private final List<Object> elements = new ArrayList<Object>();

    /**
     * setVisible passes its value to each of these, so they show and hide with the text.
     */
    private final List<LinkedElement> linkedElements = new ArrayList<LinkedElement>();

    /**
     * getBounds returns this object itself, so a caller that changes it moves the text without
     * updating nodeX and nodeY.
     */
    private final Rectangle2D.Double bounds = new Rectangle2D.Double();

    private PresentationContext context;

    private AbstractLine line;

    private String text = "";

    private String editorText = "";

    private boolean visible = true;

    private boolean active = true;

    private boolean fitted;

    private int displayMode;

    private int depth;

    private int layerFlags;

    private int fillMode;

    private int borderMode;

    private int lineWidth;

    private float alpha = 1;

    public TextViewElement() {
        elements.add(displayElement);
    }

    public TextViewElement(PresentationContext context) {
        this();
        this.context = context;
    }

    public void setContext(PresentationContext context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    public PresentationContext getPresentationContext() {
        return context;
    }

    /**
     * Null without a context; otherwise the context's model, which commit must find to be a
     * UModelElement before it renames anything.
     */
    public Object getElement() {
        return context == null ? null : context.getModel();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEditorText() {
        return editorText;
    }

    /**
     * @param text the text that an in-place edit begins with
     */
    public void setEditorText(String text) {
        this.editorText = text;
    }

    public Font getLabelFont() {
        return labelFont;
    }

    public void setEditorFont(Font font) {
        labelFont = font;
    }

    public boolean isDisplayed() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        for (LinkedElement element : linkedElements) {
            element.setVisible(visible);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isActive() {
        return active;
    }

    /** @param active whether the text's diagram is shown, so that it can be edited */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSelected(boolean selected) {
    }

    public void setFitted(boolean fitted) {
        this.fitted = fitted;
    }

    public boolean isFitted() {
        return fitted;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setLayerFlags(int layerFlags) {
        this.layerFlags = layerFlags;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public void setBorderMode(int borderMode) {
        this.borderMode = borderMode;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** @param line the line that the text labels, or null */
    public void setLine(AbstractLine line) {
        this.line = line;
    }

    public Rectangle2D.Double getBounds() {
        return bounds;
    }

    /**
     * The rectangle is changed in place, so anyone holding getBounds sees the new values at once.
     */
    public void setBounds(double x, double y, double width, double height) {
        bounds.setRect(x, y, width, height);
        nodeX = x;
        nodeY = y;
    }

    public void setBounds(Rectangle2d rect) {
        setBounds(rect.x, rect.y, rect.width, rect.height);
    }



    public void addElement(Object element) {
        elements.add(element);
    }

    public void removeElement(Object element) {
        elements.remove(element);
    }

    public void addLinkedElement(LinkedElement element) {
        linkedElements.add(element);
    }

    public void removeLinkedElement(LinkedElement element) {
        linkedElements.remove(element);
    }

    public boolean isEditing() {
        return editorElement.isEditing();
    }

    /**
     * Begins or ends the in-place edit.
     */
    public void setEditing(boolean editing) {
        // Nothing happens when the text is read-only, inactive or already in the asked state; this
        // guard also keeps the key listener from being attached twice.
        if (!editable || !isActive() || editorElement.isEditing() == editing) {
            return;
        }
        // The editor goes on or off the diagram first; the swap below then makes draw stop or
        // resume painting the text, so the text is not painted under the editor.
        editorElement.setEditing(editing);
        JTextComponent component = ((EditorWrapper) editorWrapper).getComponent();
        if (editing) {
            removeElement(displayElement);
            addElement(editorElement);
            component.addKeyListener(editorElement);
        } else {
            removeElement(editorElement);
            addElement(displayElement);
            component.removeKeyListener(editorElement);
        }
    }

    /**
     * Ends the in-place edit and names the element as the editor reads.
     */
    public void commitEditing() {
        commit(((EditorWrapper) editorWrapper).getComponent().getText());
    }

    /**
     * Ends the in-place edit and gives the element the name, when it has another; an empty name
     * is refused, and the user told why.
     */
    public void commit(String name) {
        // The edit ends before the name is checked, so an empty name also closes the editor and
        // leaves the old name in place.
        setEditing(false);
        if (getElement() instanceof UModelElement && name.isEmpty()) {
            UiMessages.showError("app", UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE);
        } else if (getElement() instanceof UModelElement && !name.equals(((UModelElement) getElement()).getNameString())) {
            ModifyNameCommand command = new ModifyNameCommand();
            command.setTarget((UModelElement) getElement());
            command.setArgumentString(name);
            CommandExecutor.getInstance().execute(command);
        }
    }

    public void draw(RenderGraphics graphics) {
        if (!visible) {
            return;
        }
        Graphics2D g = graphics.getGraphics2D();
        // The white background needs fill mode 2, no line and an alpha above 0. The previous
        // composite is put back afterwards so that the alpha does not carry over to the rim and
        // the text.
        if (fillMode == 2 && line == null && alpha > 0) {
            Composite composite = g.getComposite();
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            g.setColor(Color.WHITE);
            g.fill(bounds);
            g.setComposite(composite);
        }
        // A rim needs border mode 1 and a line width above 0; the default width of 0 draws none
        // even in that mode.
        if (borderMode == 1 && lineWidth > 0) {
            g.setColor(Color.BLACK);
            g.setStroke(new BasicStroke(lineWidth));
            g.draw(bounds);
        }
        // While editing, the editor element replaces the display element, so only the fill and rim
        // are drawn here.
        if (elements.contains(displayElement)) {
            displayElement.draw(g);
        }
    }
}
