package JP.co.obnevio.caddies.jomt.jviewElement;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import unnamed.AssistHandler;
import unnamed.AssistState;

/**
 * The keys of an in-place editor: Enter ends the edit, Escape drops it; while a content assist
 * shows its list, the arrows choose in it, Enter accepts and Escape hides it; Ctrl+Space shows it.
 */
public abstract class EditorKeyHandler extends KeyAdapter {
    protected AssistHandler assistHandler;

    public void setAssistHandler(AssistHandler handler) {
        this.assistHandler = handler;
    }

    public void keyPressed(KeyEvent e) {
        boolean shown = assistHandler != null && assistHandler.getAssistState() == AssistState.CAS_SHOW;
        if (e.getKeyCode() == KeyEvent.VK_DOWN && shown) {
            assistHandler.selectNextItem();
        } else if (e.getKeyCode() == KeyEvent.VK_UP && shown) {
            assistHandler.selectPreviousItem();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (shown) {
                assistHandler.acceptListItem();
            } else {
                commit();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (shown) {
                assistHandler.changeAssistState(AssistState.CAS_HIDE);
            } else {
                cancel();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_SPACE && e.isControlDown() && assistHandler != null) {
            assistHandler.showAssist(getText());
            assistHandler.updateAssistList(getAssistContext(), getText());
        } else {
            return;
        }
        e.consume();
    }

    protected abstract String getText();

    protected abstract unnamed.AssistContext getAssistContext();

    protected abstract void commit();

    protected abstract void cancel();
}
