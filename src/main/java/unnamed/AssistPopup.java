/*
 * Keeps a content assist's suggestions in a list that cannot take focus, inside a window that is
 * made on the first showList and owned by the anchor's window. setItems fills the list, selects
 * the first item and decides again whether to show it. setLocation turns world coordinates into
 * device coordinates, and showList turns those into screen coordinates. The list shows only while
 * the anchor's handler is in CAS_SHOW and the list has items. setAnchor must come before showList,
 * because showList and every later visibility check read the anchor.
 */
package unnamed;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * The list of a content assist, in a window of its own below the editor it helps.
 */
public class AssistPopup {
    private final AssistMode mode;

    private final DefaultListModel<AssistItem> items = new DefaultListModel<AssistItem>();

    private final JList<AssistItem> list = new JList<AssistItem>(items);

    private AssistAnchor anchor;

    private JWindow window;

    private Point location = new Point();

    public AssistPopup(AssistMode mode) {
        this.mode = mode;
        // The list cannot take focus, so clicking it leaves the keyboard focus with the editor
        // being assisted.
        list.setFocusable(false);
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A single click only selects; a double click also hands the item to the handler.
                if (e.getClickCount() == 2) {
                    accept();
                }
            }
        });
    }

    public AssistMode getMode() {
        return mode;
    }

    public void setAnchor(AssistAnchor anchor) {
        this.anchor = anchor;
    }

    public void setRenderer(ListCellRenderer renderer) {
        list.setCellRenderer(renderer);
    }

    public void setItems(List newItems) {
        items.clear();
        for (Object item : newItems) {
            // Each element must be an AssistItem; any other type throws ClassCastException, and
            // the items added before it stay in the list.
            items.addElement((AssistItem) item);
        }
        if (!items.isEmpty()) {
            // The first item is selected at once, so accept works even if the user has not moved
            // the selection.
            list.setSelectedIndex(0);
        }
        refreshVisibility();
    }

    /**
     * @param x the list's left in the diagram's world coordinates
     * @param y the list's top in the diagram's world coordinates
     */
    public void setLocation(int x, int y) {
        // The diagram editor's coordinate system maps world to device: with scale 2 and origin x
        // 10, world x 60 becomes device x (60 - 10) * 2 = 100.
        CoordinateSystem system = SystemConfig.application.getDiagramEditor().getCoordinateSystem();
        location = new Point(system.toDeviceX(x), system.toDeviceY(y));
    }

    public void showList() {
        Component component = anchor.getAnchorComponent();
        // The window is made only once; it cannot take focus, so showing it does not pull focus
        // from the editor.
        if (window == null) {
            Window owner = SwingUtilities.getWindowAncestor(component);
            window = new JWindow(owner);
            window.setFocusableWindowState(false);
            window.add(new JScrollPane(list));
        }
        // A copy is converted, so the stored device location is kept; it is taken as relative to
        // the anchor component's parent.
        Point screen = new Point(location);
        SwingUtilities.convertPointToScreen(screen, component.getParent());
        window.setLocation(screen);
        refreshVisibility();
    }

    /**
     * Shows the list while the assist shows it and has items; hides it otherwise.
     */
    public void refreshVisibility() {
        if (window != null) {
            boolean shown = anchor.getAssistHandler().getAssistState() == AssistState.CAS_SHOW && !items.isEmpty();
            if (shown) {
                // At most 8 rows are visible and the rest scroll: 3 items give 3 rows, 20 give 8;
                // pack then sizes the window to fit.
                list.setVisibleRowCount(Math.min(8, items.size()));
                window.pack();
            }
            window.setVisible(shown);
        }
    }

    public boolean isShowing() {
        return window != null && window.isVisible();
    }

    public void reset() {
        list.clearSelection();
    }

    public void selectNext() {
        // The selection stops at the last item; with nothing selected (index -1) it moves to the
        // first.
        list.setSelectedIndex(Math.min(list.getSelectedIndex() + 1, items.size() - 1));
    }

    public void selectPrevious() {
        // The selection stops at the first item; with nothing selected, max(-2, 0) also selects
        // the first.
        list.setSelectedIndex(Math.max(list.getSelectedIndex() - 1, 0));
    }

    /**
     * Hands the selected item to the assist, if one is selected.
     */
    public void accept() {
        AssistItem item = getSelectedItem();
        // If nothing is selected, for example after reset, the handler is not called.
        if (item != null) {
            anchor.getAssistHandler().acceptItem(item);
        }
    }

    public AssistItem getSelectedItem() {
        return list.getSelectedValue();
    }
}
