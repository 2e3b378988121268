package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

import java.util.MissingResourceException;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Makes popup menus from their definitions: the resource "popupmenu.TARGET" lists the names of
 * the menu's submenus, each labelled by the resource "NAME.label".
 */
public class MenuFactory {

    /**
     * @return the definition of the target's menu, or null when it has none
     */
    public String getMenuDefinition(String target) {
        try {
            return AppEnvironment.getResources().getString("popupmenu." + target);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public JPopupMenu createMenu(String target) {
        JPopupMenu menu = new JPopupMenu();
        for (String name : getMenuDefinition(target).split(",")) {
            JMenu submenu = new JMenu(AppEnvironment.getResources().getString(name.trim() + ".label"));
            submenu.setName(name.trim());
            menu.add(submenu);
        }
        return menu;
    }
}
