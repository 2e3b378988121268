/*
 * Adds the menus and menu items declared by active plugin bundles to the application's menu bar.
 * applyMenuBar first reads every menu element from the bundles' plugin.xml files and inserts those
 * submenus. It then reads every action element and places an item whose listener wraps a delegate
 * created through BundleInstancePool. Menus are found by component name, built as
 * "managementview.menu." followed by the slash path with slashes turned into dots, so placement
 * depends on existing menus being named that way. Items whose path resolves to nothing collect in
 * a shared plugin menu. setBundleContext must run before applyMenuBar.
 */
package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.astah.extension.plugin.PluginLocalization;
import com.fenralia.jude.api.inf.ui.IPluginActionDelegate;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class PluginMenuBuilder {

    /**
     * Catch-all menu for items without a resolvable path; it joins the bar only if it received
     * items.
     */
    final JMenu pluginMenu;

    private BundleContext bundleContext;
    private XPath xPath;
    private DocumentBuilder documentBuilder;

    private BundleInstancePool instancePool;

    public PluginMenuBuilder(XPath xPath, DocumentBuilder documentBuilder) {
        pluginMenu = createPluginMenu();
        instancePool = new BundleInstancePool();

        this.xPath = xPath;
        this.documentBuilder = documentBuilder;
    }

    /**
     * Must be called before applyMenuBar, which reads the bundle list from this context; the
     * instance pool receives the same context.
     */
    public void setBundleContext(BundleContext context) {
        bundleContext = context;
        instancePool.setBundleContext(context);
    }

    private JMenu createPluginMenu() {
        JMenu menu = new JMenu();
        String menuName = PluginLocalization.getBundle().getString("managementview.menu.plugin");
        setItemText(menu, menuName);
        setItemMnemonic(menu, menuName);

        menu.setName("managementview.menu.plugin");
        return menu;
    }

    public void applyMenuBar(JMenuBar menuBar) {
        // Create public plugin menus
        List menuList = loadExtensions("menu");
        // A null list means the framework returned no bundle array; the method then builds
        // nothing, not even the menu items.
        if (menuList == null) {
            return;
        }
        for (Object menuInfoObject : menuList) {
            PluginBundleEntry entry = (PluginBundleEntry) menuInfoObject;
            NamedNodeMap map = entry.attributes;
            String menuId = getAttribute(map, "id");
            String menuLabel = getAttribute(map, "label");
            String menupath = getAttribute(map, "path");
            JMenu menu = createMenu(menuId, menuLabel, menupath);
            addMenu(menuBar, menupath, menu);
        }

        // Create plugin menu item
        List actionList = loadExtensions("action");
        for (Object menuItemInfoObject : actionList) {
            PluginBundleEntry entry = (PluginBundleEntry) menuItemInfoObject;
            NamedNodeMap map = entry.attributes;
            String className = getAttribute(map, "class");
            String menuLabel = getAttribute(map, "label");
            String menupath = getAttribute(map, "menubarPath");
            String menuId = getAttribute(map, "id");
            JMenuItem menuItem = createMenuItem(entry, className, menuLabel);
            addItem(menuBar, menupath, menuItem);
            // Only an item that ended up inside a menu is renamed. An empty menubarPath is treated
            // as "plugin/", so with id run the name becomes "managementview.menu.plugin.run".
            if (menuItem.getParent() instanceof MenuElement) {
                if (menupath == null || menupath.isEmpty()) {
                    menupath = "plugin/";
                }
                menuItem.setName(buildMenuId(menuId, menupath));
            }
        }
        // The plugin menu goes just before the current last menu: with five menus it is inserted
        // at index 4, ahead of the fifth.
        if (pluginMenu.getMenuComponentCount() > 0) {
            int index = menuBar.getMenuCount() - 1;
            menuBar.add(pluginMenu, index);
        }
    }

    /**
     * The delegate is instantiated while the menu is built, not on first click, and the item's
     * action command is the delegate's class name.
     */
    private JMenuItem createMenuItem(PluginBundleEntry entry, String className, String menuLabel) {
        JMenuItem menuItem = new JMenuItem();
        IPluginActionDelegate delegate = createAction(className, entry.bundle);
        menuItem.setActionCommand(className);
        menuItem.addActionListener(new PluginAction(delegate));
        menuItem.setEnabled(true);
        setItemText(menuItem, menuLabel);
        setItemMnemonic(menuItem, menuLabel);
        return menuItem;
    }

    /**
     * The component name combines the id with the parent part of the path, e.g. id sub and path
     * tools/sub give "managementview.menu.tools.sub".
     */
    private JMenu createMenu(String mId, String mLabel, String mPath) {
        JMenu menu = new JMenu();
        setItemText(menu, mLabel);
        // commandId + path
        menu.setName(buildMenuId(mId, mPath));
        setItemMnemonic(menu, mLabel);
        return menu;
    }

    /**
     * Every ampersand is removed from the label, e.g. "Save &As" shows as "Save As".
     */
    private void setItemText(JMenuItem menuItem, String text) {
        menuItem.setText(text.replace("&", ""));
    }

    /**
     * The character after the first ampersand becomes the mnemonic, e.g. "Save &As" gives 'A'; a
     * label without an ampersand gets no mnemonic.
     */
    private void setItemMnemonic(JMenuItem menuItem, String text) {
        int index = text.indexOf("&");
        if (index == -1) {
            return;
        }
        char mnemonic = text.substring(index + 1, index + 2).charAt(0);
        menuItem.setMnemonic(mnemonic);
    }

    private String getAttribute(NamedNodeMap map, String name) {
        String result = "";
        Node node = map.getNamedItem(name);
        if (node != null) {
            result = node.getNodeValue();
        }
        return result;
    }

    /**
     * Example: name run with path tools/sub/run gives "managementview.menu.tools.sub.run". A path
     * without a slash adds nothing between the prefix and the name.
     */
    private String buildMenuId(String name, String path) {
        StringBuilder b = new StringBuilder();
        b.append("managementview.menu.");
        String tmp = parentPath(path);
        if (!tmp.isEmpty()) {
            b.append(tmp).append(".");
        }
        b.append(name);
        return b.toString();
    }

    private String toDotPath(String path) {
        return path.replace("/", ".");
    }

    /**
     * Drops the last segment and turns slashes into dots: "a/b/c" gives "a.b", "plugin/" gives
     * "plugin" and "abc" gives an empty string.
     */
    private String parentPath(String path) {
        int index = path.lastIndexOf("/");
        if (!path.contains("/")) {
            return "";
        }
        return path.substring(0, index).replace("/", ".");
    }

    /**
     * Returns the position just after the component named insertName, or the Help menu's own
     * position so new menus stay in front of it, or the array length when neither is found. For
     * File, Edit, Help the Help check fires at i=3 and returns 2. Entries that are not buttons
     * still advance the count.
     */
    private int findInsertIndex(Object[] sibling, String insertName) {
        int i = 0;
        for (Object o : sibling) {
            i++;
            if (!(o instanceof AbstractButton)) {
                continue;
            }
            AbstractButton ab = (AbstractButton) o;
            if (ab.getName().equals(insertName)) {
                return i;
            }
            if (ab.getName().equals("managementview.menu.help")) {
                return i - 1;
            }
        }
        return i;
    }

    /**
     * The dotted full path puts the new menu right after a sibling with the same name, if one
     * exists. A top-level path goes into the bar. Otherwise the parent menu is looked up by the
     * dotted parent path, and when that parent is missing the menu is dropped and null is
     * returned.
     */
    private JMenu addMenu(JMenuBar menuBar, String menupath, JMenu menu) {
        JMenu newMenu = null;
        StringBuilder b = new StringBuilder();
        b.append("managementview.menu.");
        b.append(menupath.replace("/", "."));
        String menuId = b.toString();
        String parentPath = parentPath(menupath);
        if (parentPath.isEmpty()) {
            int index = findInsertIndex(menuBar.getSubElements(), menuId);
            menuBar.add(menu, index);
        } else {
            StringBuilder id = new StringBuilder();
            id.append("managementview.menu.");
            id.append(parentPath);
            String parentMenuId = id.toString();
            JMenu parentMenu = findMenu(menuBar.getSubElements(), parentMenuId);
            if (parentMenu == null) {
                return null;
            }
            int index = findInsertIndex(parentMenu.getMenuComponents(),
                    menuId);
            if (parentMenu.getMenuComponentCount() < index) {
                newMenu = (JMenu) parentMenu.add(menu);
            } else {
                newMenu = (JMenu) parentMenu.add(menu, index);
            }
        }
        return newMenu;
    }

    /**
     * Depth-first search that inspects an element's descendants before the element itself, and
     * returns the first JMenu whose name matches exactly.
     */
    private JMenu findMenu(MenuElement[] elements, String menuId) {

        for (MenuElement element : elements) {
            MenuElement[] subElements = element.getSubElements();
            if (subElements != null && subElements.length > 0) {
                JMenu menu = findMenu(subElements, menuId);
                if (menu != null) {
                    return menu;
                }
            }
            if (element instanceof JMenu) {
                JMenu menu = (JMenu) element;
                if (menu.getName().equals(menuId)) {
                    return menu;
                }
            }
        }
        return null;
    }

    /**
     * When nothing is found, the item goes to the plugin menu. A path ending in a slash puts it at
     * the top of the named menu. Any other path puts it just after the named menu or item, inside
     * that element's parent. A named top-level menu without a trailing slash sends the item to the
     * plugin menu. An item whose target's parent is not a menu element is dropped.
     */
    private void addItem(JMenuBar bar, String menupath,
            JMenuItem newItem) {
        MenuElement element = findElement(bar, menupath);
        if (element == null) {
            pluginMenu.add(newItem);
        } else if (element instanceof JMenu) {
            JMenu menu = (JMenu) element;
            if (menupath == null || menupath.isEmpty()) {
                pluginMenu.add(newItem);
            } else {
                if (menupath.endsWith("/")) {
                    menu.add(newItem, 0);
                } else {
                    Container parent = menu.getParent();
                    int index = indexOfChild(parent, (JMenuItem) element);
                    if (parent instanceof JMenuBar) {
                        pluginMenu.add(newItem);
                    } else {
                        parent.add(newItem, index + 1);
                    }
                }
            }
        } else if (element instanceof JMenuItem) {
            Container parent = ((JMenuItem) element).getParent();
            if (parent instanceof MenuElement) {
                parent.add(newItem, indexOfChild(parent, (JMenuItem) element) + 1);
            }
        }
    }

    /**
     * Returns the item's position among the parent's children, the child count when it is absent,
     * and 0 for a null parent. A JPopupMenu is counted with getComponents because its
     * getSubElements omits non-menu children such as separators, and only component positions
     * match Container.add.
     */
    private int indexOfChild(Container parent, JMenuItem item) {
        if (parent == null) {
            return 0;
        }
        int index = 0;
        Object[] children = new Object[0];
        if (parent instanceof JPopupMenu) {
            children = ((JPopupMenu) parent).getComponents();
        } else if (parent instanceof MenuElement) {
            children = ((MenuElement) parent).getSubElements();
        }
        for (Object child : children) {
            if (child == item) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * Walks the path one segment at a time and extends the id at each step: tools/run looks for
     * "managementview.menu.tools" and then for "managementview.menu.tools.run" among that menu's
     * descendants. Any missing segment returns null. A trailing slash adds no segment, because
     * split drops the trailing empty string, so tools/ resolves to the tools menu itself.
     */
    private MenuElement findElement(JMenuBar bar, String menupath) {
        String dotPath = toDotPath(menupath);
        String[] tmpElements = dotPath.split("\\.");
        MenuElement[] children = bar.getSubElements();
        StringBuilder tmpId = new StringBuilder();
        tmpId.append("managementview.menu.");
        MenuElement element = null;
        for (String part : tmpElements) {
            tmpId.append(part);
            MenuElement tmp = findElementIn(children, tmpId.toString());
            if (tmp == null) {
                return null;
            }
            element = tmp;
            if (tmp instanceof JMenu) {
                children = ((JMenu) tmp).getSubElements();
            }
            tmpId.append(".");
        }
        return element;
    }

    /**
     * JMenu is tested before JMenuItem because it is a subclass; in the reverse order its name
     * would be compared but its popup would never be searched. Plain items are leaves, and other
     * element types are skipped.
     */
    private MenuElement findElementIn(MenuElement[] children, String id) {
        for (MenuElement child : children) {
            MenuElement[] subElements;
            if (child instanceof JMenu) {
                JMenu menu = (JMenu) child;
                if (menu.getName().equals(id)) {
                    return menu;
                }
                subElements = menu.getSubElements();
            } else if (child instanceof JPopupMenu) {
                JPopupMenu menu = (JPopupMenu) child;
                subElements = menu.getSubElements();
            } else if (child instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) child;
                if (item.getName().equals(id)) {
                    return item;
                }
                continue;
            } else {
                continue;
            }
            MenuElement element = findElementIn(subElements, id);
            if (element != null) {
                return element;
            }
        }
        return null;
    }

    public void applyToolBar(JToolBar toolBar) {
    }

    /**
     * A class that does not implement IPluginActionDelegate fails here with a ClassCastException.
     */
    public IPluginActionDelegate createAction(String className, Bundle bundle) {
        return (IPluginActionDelegate) instancePool.create(className, bundle);
    }

    public IPluginActionDelegate getAction(String className) {
        if (instancePool == null) {
            return null;
        }

        return (IPluginActionDelegate) instancePool.getInstance(className);
    }

    /**
     * Skips null entries, the system bundle and every bundle that is not ACTIVE. Each remaining
     * bundle gets a new reader, while parsed documents are reused through the static map in
     * PluginXmlCache.
     */
    private List loadExtensions(String nodeName) {
        List list = new ArrayList();

        Bundle[] bundleArray = bundleContext.getBundles();

        if (bundleArray == null) {
            return null;
        }

        for (Bundle bundle : bundleArray) {
            if (bundle == null) {
                continue;
            }
            if (isSystemBundle(bundle)) {
                continue;
            }
            if (bundle.getState() != Bundle.ACTIVE) {
                continue;
            }
            List nodeList = loadFromBundle(bundle, nodeName);
            list.addAll(nodeList);
        }
        return list;
    }

    /**
     * Takes every child of actionSet and keeps those whose element name equals type, such as menu
     * or action.
     */
    private List loadFromBundle(Bundle bundle, String type) {
        String xpath = "/plugin/extension/actionSet/*";
        return new BundleExtensionReader(xPath, documentBuilder, bundle)
                .collectByNodeName(xpath, type);
    }

    private boolean isSystemBundle(Bundle bundle) {
        return bundle.getBundleId() == 0;
    }
}
