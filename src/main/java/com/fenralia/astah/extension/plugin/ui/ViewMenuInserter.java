/*
 * Adds a menu item that runs the ShowHideExtraView command, labelled from the manager's menuLabel
 * with mnemonic E. The item is placed directly below the show/hide project view item in the View
 * menu. Both the menu and that item are found by component name. A missing View menu or anchor
 * item throws IllegalStateException, so this must run after the standard menu bar is built.
 */
package com.fenralia.astah.extension.plugin.ui;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import unnamed.CommandAction;

class ViewMenuInserter {

    final ExtraTabViewManager manager;

    ViewMenuInserter(ExtraTabViewManager manager) {
        this.manager = manager;
    }

    void insertShowHideItem(JMenuBar menubar) {
        JMenu viewMenu = null;

        for (MenuElement element : menubar.getSubElements()) {
            if (element instanceof JMenu) {
                JMenu menu = (JMenu) element;
                if (menu.getName().equals("managementview.menu.view")) {
                    viewMenu = menu;
                    break;
                }
            }
        }
        if (viewMenu == null) {
            throw new IllegalStateException(String.format("can't find the menu '%s'", "managementview.menu.view"));
        }

        int index = findShowHideIndex(viewMenu.getPopupMenu());

        JMenuItem showHideItem = createShowHideItem();
        viewMenu.insert(showHideItem, index);
    }

    /**
     * The count rises before the name check, so the result is the position after the anchor: an
     * anchor at position 2 gives 3, and the new item goes right below it. Components without a
     * name are passed over by the null check.
     */
    private int findShowHideIndex(JPopupMenu viewPopupMenu) {
        int index = 0;
        for (Component child : viewPopupMenu.getComponents()) {
            index++;
            if (child.getName() != null && child.getName().equals("managementview.menu.view.show_hide_project_view")) {
                return index;
            }
        }
        throw new IllegalStateException(String.format("can't find the menu '%s'",
                "managementview.menu.view.show_hide_project_view"));
    }

    private JMenuItem createShowHideItem() {
        CommandAction action = new CommandAction("ShowHideExtraView");

        JMenuItem item = new JMenuItem(action);
        item.setText(manager.menuLabel);
        item.setMnemonic('E');
        return item;
    }
}
