package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.JTextArea;

/**
 * A text area of a property tab; its lines wrap at words.
 */
public class PropertyTextArea extends JTextArea {

    public PropertyTextArea() {
        super(4, 20);
        setLineWrap(true);
        setWrapStyleWord(true);
    }
}
