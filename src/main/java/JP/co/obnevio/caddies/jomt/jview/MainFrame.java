/*
 * Builds the main window: a horizontal split with the manager view on the left and the editors on
 * the right, under a menu bar with file, edit, view and help menus. Menus and most items go
 * through the private helpers, which derive the component name and the label key from one path, so
 * each path needs a matching ".label" entry in the management-view resources. The check box and
 * the plugin-list item repeat that naming by hand. The menu actions call out to the project
 * accessor, the project view held by SystemConfig, and dialogs.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.ProductInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import unnamed.CommandAction;
import javax.swing.WindowConstants;

/**
 * The main window: the manager view beside the diagram editors, under the menu bar. Each menu
 * and item is named "managementview.menu.PATH" and labelled by that name's ".label" resource.
 */
public class MainFrame extends JFrame {
    private final ManagerView managerView;

    public MainFrame(ManagerView managerView, JComponent editors) {
        super(ProductInfo.getProductFullName());
        this.managerView = managerView;
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, managerView, editors);
        // Gives the manager view 220 pixels at first; the user can still move the divider.
        split.setDividerLocation(220);
        getContentPane().add(split, BorderLayout.CENTER);
        JMenuBar menuBar = new JMenuBar();
        JMenu file = menu(menuBar, "file");
        // A failed save is caught and shown as an error message carrying the exception's message,
        // so the exception does not leave the menu action.
        item(file, "file.save", e -> {
            try {
                ProjectAccessorFactory.getProjectAccessor().save();
            } catch (Exception ex) {
                UiMessages.showError("app", "project_save_failed.message", ex.getMessage());
            }
        });
        item(file, "file.print_setup", e -> PrintSetupPanel.showDialog(this));
        JMenu edit = menu(menuBar, "edit");
        item(edit, "edit.find", e -> SystemConfig.projectView.getSearchToolBar().setVisible(true));
        // getItem(0) is the find item only because it is the first item added to the edit menu;
        // adding an item before it would move Ctrl+F to that item.
        edit.getItem(0).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        JMenu view = menu(menuBar, "view");
        JCheckBoxMenuItem projectView = new JCheckBoxMenuItem(label("view.show_hide_project_view"), true);
        projectView.setName("managementview.menu.view.show_hide_project_view");
        // Resetting the split after a visibility change makes it lay out its two sides again, so
        // the editors' side changes size as the manager view is hidden or shown.
        projectView.addActionListener(e -> {
            managerView.setVisible(projectView.isSelected());
            split.resetToPreferredSizes();
        });
        view.add(projectView);
        item(view, "view.property", e -> SystemConfig.projectView.showProperties());
        JMenu help = menu(menuBar, "help");
        // This item takes its action from a CommandAction, so its text and name are set afterwards
        // to follow the same naming as the helpers.
        JMenuItem pluginList = new JMenuItem(new CommandAction("OpenPluginList"));
        pluginList.setText(label("help.plugin_list"));
        pluginList.setName("managementview.menu.help.plugin_list");
        help.add(pluginList);
        item(help, "help.about", e -> JOptionPane.showMessageDialog(this, ProductInfo.getProductFullName()));
        setJMenuBar(menuBar);
        // Closing disposes only this window and does not exit the JVM.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setSize(900, 600);
    }

    public ManagerView getManagerView() {
        return managerView;
    }

    private static JMenu menu(JMenuBar menuBar, String path) {
        JMenu menu = new JMenu(label(path));
        menu.setName("managementview.menu." + path);
        menuBar.add(menu);
        return menu;
    }

    private static void item(JMenu menu, String path, ActionListener action) {
        JMenuItem item = new JMenuItem(label(path));
        item.setName("managementview.menu." + path);
        item.addActionListener(action);
        menu.add(item);
    }

    /**
     * For example, the path "file.save" reads the key "managementview.menu.file.save.label".
     */
    private static String label(String path) {
        return AppEnvironment.getManagementViewResource().getString("managementview.menu." + path + ".label");
    }
}
