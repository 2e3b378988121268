package JP.co.obnevio.caddies.jomt.jview.swing;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

import unnamed.ComponentContext;
import unnamed.FrameComponent;
import unnamed.FrameContext;
import unnamed.FrameIcon;
import unnamed.InternalFrameComponent;

/**
 * A view in an internal frame of its window. Its context is its controller; its event handler
 * handles the events of the component it shows. Clicks beside that component do nothing.
 */
public abstract class AbstractInternalFrameView implements MouseListener {
    protected JInternalFrame frame;

    protected Object context;

    protected Object eventHandler;

    public void setContext(Object context) {
        this.context = context;
    }

    /**
     * @return a new frame in the context's component
     */
    protected FrameComponent createFrameComponent(FrameContext context) {
        JInternalFrame internalFrame = new JInternalFrame("", true, false, true, true);
        ((JComponent) ((ComponentContext) context).getComponent()).add(internalFrame);
        return new InternalFrameComponent(internalFrame);
    }

    protected void setPreferredSize() {
        frame.setPreferredSize(new Dimension(640, 400));
    }

    public abstract FrameIcon getFrameIcon();

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
