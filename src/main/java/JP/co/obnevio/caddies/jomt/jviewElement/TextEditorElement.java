/*
 * Runs the in-place editor of a text element. It puts the owner's editor component on the current
 * diagram's view over the text's bounds, turned into device pixels, and takes it off again. As the
 * key handler that the owner attaches while editing, it sends Enter to the owner's commitEditing
 * and Escape to the owner's setEditing(false). As a document listener, it shows and refills the
 * content assist on each insertion or removal when the assist is set to activate by itself.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import unnamed.AssistAnchor;
import unnamed.AssistContext;
import unnamed.AssistHandler;
import unnamed.CoordinateSystem;
import unnamed.EditorContainer;
import unnamed.EditorTextField;
import unnamed.EditorWrapper;
import unnamed.LinkedElement;

/**
 * Edits the text of a text element in place: its editor lies on the diagram over the text. As
 * the text changes, a content assist that shows as the user types offers its suggestions.
 */
public class TextEditorElement extends EditorKeyHandler implements LinkedElement, AssistAnchor, DocumentListener {
    private final TextViewElement owner;

    private boolean editing;

    public TextEditorElement(TextViewElement owner) {
        this.owner = owner;
    }

    public boolean isEditing() {
        return editing;
    }

    public EditorWrapper getEditor() {
        return (EditorWrapper) owner.editorWrapper;
    }

    /**
     * Puts the editor on the current diagram's drawing area, over the text, or takes it off.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        JTextComponent component = getEditor().getComponent();
        if (editing) {
            EditorContainer area = SystemConfig.application.getDiagramEditor().getView();
            CoordinateSystem system = SystemConfig.application.getDiagramEditor().getCoordinateSystem();
            Rectangle2D.Double bounds = owner.getBounds();
            // The device rectangle comes from the diagram's coordinate system: a text 100 by 14 at
            // scale 1.5 gets 150 by 21 pixels, and ceil rounds any fraction up so that the editor
            // covers the text.
            component.putClientProperty("bounds", new Rectangle(system.toDeviceX(bounds.x), system.toDeviceY(bounds.y),
                    (int) Math.ceil(bounds.width * system.getScale()), (int) Math.ceil(bounds.height * system.getScale())));
            component.setFont(owner.getLabelFont());
            // The listener is removed while the start text is loaded, so loading it does not call
            // textChanged and pop up the assist. Removing it first also keeps it from being
            // registered twice.
            component.getDocument().removeDocumentListener(this);
            component.setText(owner.getEditorText());
            component.getDocument().addDocumentListener(this);
            area.add(component);
            area.layoutElements();
            component.requestFocusInWindow();
        } else if (component.getParent() != null) {
            Container area = component.getParent();
            area.remove(component);
            area.repaint();
        }
    }

    /**
     * These report the owner's bounds in diagram units, not device pixels.
     */
    public double getX() {
        return owner.getBounds().x;
    }

    public double getWidth() {
        return owner.getBounds().width;
    }

    public double getHeight() {
        return owner.getBounds().height;
    }

    /**
     * Shows or hides the editor with its text.
     */
    public void setVisible(boolean visible) {
        getEditor().getComponent().setVisible(visible);
    }

    public Component getAnchorComponent() {
        return getEditor().getComponent();
    }

    public AssistHandler getAssistHandler() {
        return assistHandler;
    }

    protected String getText() {
        return getEditor().getComponent().getText();
    }

    protected AssistContext getAssistContext() {
        return new AssistContext(owner.getPresentationContext());
    }

    /**
     * Enter without a shown list commits through the owner, which ends the edit before it renames
     * the element.
     */
    protected void commit() {
        owner.commitEditing();
    }

    /**
     * Escape without a shown list ends the edit through the owner, which also restores the display
     * element and detaches this key listener; the typed text is dropped.
     */
    protected void cancel() {
        owner.setEditing(false);
    }

    public void insertUpdate(DocumentEvent e) {
        textChanged();
    }

    public void removeUpdate(DocumentEvent e) {
        textChanged();
    }

    /**
     * Left empty because attribute changes do not alter the text.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    private void textChanged() {
        JTextComponent component = getEditor().getComponent();
        // The assist stays hidden when no handler is set, when the editor is a muted
        // EditorTextField, or when the settings are missing or don't activate automatically.
        if (assistHandler != null && !(component instanceof EditorTextField && ((EditorTextField) component).isMuted())
                && assistHandler.getAssistSettings() != null && assistHandler.getAssistSettings().isAutoActivation()) {
            assistHandler.showAssist(getText());
            assistHandler.updateAssistList(getAssistContext(), getText());
        }
    }
}
