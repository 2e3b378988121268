package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;
import JP.co.obnevio.caddies.golf.model.EntityStoreListener;
import JP.co.obnevio.caddies.golf.util.MenuHelper;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import unnamed.CommandExecutor;
import unnamed.FrameComponent;

/**
 * Controls a table view: its frames, its tables and their selection type (a ListSelectionModel
 * mode), its popup menus, and the edits of the project, which it hands to the view.
 */
public class ViewController implements EntityStoreListener {
    private final ModelTableView view;

    private final List<FrameComponent> components = new ArrayList<FrameComponent>();

    private final List<TableUIView> uiViews = new ArrayList<TableUIView>();

    private final Map popupMenus = new HashMap();

    private final MenuFactory menuFactory = new MenuFactory();

    private TableUIView currentUIView;

    private int selectionType;

    private MenuHelper menuHelper;

    public ViewController(ModelTableView view) {
        this.view = view;
    }

    /** @return what runs the commands of the views' menus */
    public static Object getCommandTarget() {
        return CommandExecutor.getInstance();
    }

    public ModelTableView getView() {
        return view;
    }

    public void addComponent(FrameComponent component) {
        components.add(component);
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public void setMenuHelper(MenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }

    public void addUIView(TableUIView uiView) {
        uiViews.add(uiView);
    }

    /**
     * Makes the table the one worked in, selecting as the selection type says.
     */
    public void setCurrentUIView(TableUIView uiView) {
        currentUIView = uiView;
        ((JTable) uiView.getAdapter().getComponent()).setSelectionMode(selectionType);
    }

    /** @return the popup menus made, by their targets */
    public Map getPopupMenus() {
        return popupMenus;
    }

    public MenuFactory getMenuFactory() {
        return menuFactory;
    }

    /** @return the current project's store */
    public JomtEntityStore getDocument() {
        return SystemConfig.instance.getProject().doc;
    }

    public void entityStoreChanged(EntityStoreEvent e) {
        if (SwingUtilities.isEventDispatchThread()) {
            view.entityStoreChanged(e);
        } else {
            SwingUtilities.invokeLater(() -> view.entityStoreChanged(e));
        }
    }
}
