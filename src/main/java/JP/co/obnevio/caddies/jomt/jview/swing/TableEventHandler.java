/*
 * Reacts to presses and releases of the mouse on a table whose column 0 holds row presentations.
 * Each such event over a row selects that row alone and hands the row's model element to the
 * controller. When the event is the platform's popup trigger, it also fills the
 * "requirement_table" popup menu with the element's diagrams, tree places and hyperlinks, then
 * shows it at the mouse.
 */
package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.golf.util.MenuHelper;
import JP.co.obnevio.caddies.jomt.jmodel.ITableRowPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.ModelTableView;
import JP.co.obnevio.caddies.jomt.jview.ViewController;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import unnamed.SwingPopupMenuHolder;

/**
 * Handles the mouse on a requirement table: a row clicked selects its element in the project's
 * tree, and the popup trigger shows the row's popup menu, "requirement_table", with its element's
 * diagrams, its places in the tree and its hyperlinks.
 */
public class TableEventHandler extends MouseAdapter {
    private final ViewController controller;

    private final JTable table;

    /**
     * The handler registers itself on the table here, so building it is all the wiring needed;
     * building a second one for the same table would handle each event twice.
     */
    public TableEventHandler(ViewController controller, JTable table) {
        this.controller = controller;
        this.table = table;
        table.addMouseListener(this);
    }

    /**
     * Press and release both go through handle because platforms differ in which of the two
     * reports isPopupTrigger.
     */
    public void mousePressed(MouseEvent e) {
        handle(e);
    }

    public void mouseReleased(MouseEvent e) {
        handle(e);
    }

    private void handle(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        // rowAtPoint gives -1 below the last row or on an empty table; nothing is selected then.
        if (row < 0) {
            return;
        }
        table.setRowSelectionInterval(row, row);
        // Column 0 of every row must hold an ITableRowPresentation whose model is a UModelElement;
        // any other value throws ClassCastException here.
        UModelElement element = (UModelElement) ((ITableRowPresentation) table.getValueAt(row, 0)).getModel();
        SystemConfig.controller.selectModel(element);
        if (e.isPopupTrigger()) {
            ModelTableView view = controller.getView();
            SwingPopupMenuHolder popup = (SwingPopupMenuHolder) view.getPopupMenuFor("requirement_table");
            JPopupMenu menu = popup.getComponent();
            view.addPresentationItems(element, MenuHelper.findMenuItem(menu.getSubElements(), "diagramview.popupmenu.open_diagram"));
            view.addElementItems(element, MenuHelper.findMenuItem(menu.getSubElements(), "projectview.popupmenu.show_in_struct_tree"));
            view.showHyperlinkMenu(element, popup);
            menu.show(table, e.getX(), e.getY());
        }
    }
}
