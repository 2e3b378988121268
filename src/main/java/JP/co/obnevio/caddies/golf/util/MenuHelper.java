package JP.co.obnevio.caddies.golf.util;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import unnamed.CommandEvent;
import unnamed.CommandExecutor;

/**
 * Makes and finds menu items. An item runs its command, "Name" or "Name%argument", through the
 * command executor (see {@link CommandExecutor#dispatch(CommandEvent)}).
 */
public class MenuHelper {
    private final Object commandTarget;

    /**
     * @param commandTarget what runs the commands of the menus
     */
    public MenuHelper(Object commandTarget) {
        this.commandTarget = commandTarget;
    }

    public static JMenuItem createMenuItem(String label, String command, Icon icon) {
        JMenuItem item = new JMenuItem(label, icon);
        item.setActionCommand(command);
        item.addActionListener(e -> CommandExecutor.getInstance().dispatch(
                new CommandEvent(item, ActionEvent.ACTION_PERFORMED, command, null, e.getWhen(), 0)));
        return item;
    }

    /**
     * @return the item of the name among the elements and their sub-elements, or null
     */
    public static JMenuItem findMenuItem(MenuElement[] elements, String name) {
        for (MenuElement element : elements) {
            if (element instanceof JMenuItem && name.equals(((JMenuItem) element).getName())) {
                return (JMenuItem) element;
            }
            JMenuItem found = findMenuItem(element.getSubElements(), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
