package unnamed;

import javax.swing.JTextField;

/**
 * An in-place editor whose text can be set without telling its listeners.
 */
public class EditorTextField extends JTextField {
    private boolean muted;

    /**
     * @param notify false to set the text without telling the document's listeners
     */
    public void setText(String text, boolean notify) {
        muted = !notify;
        try {
            setText(text);
        } finally {
            muted = false;
        }
    }

    /** @return whether the text is being set quietly */
    public boolean isMuted() {
        return muted;
    }
}
