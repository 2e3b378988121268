package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.jomt.jcontrol.DropTargetRegistry;
import JP.co.obnevio.caddies.jomt.jmodel.ProjectHolder;
import JP.co.obnevio.caddies.jomt.jview.Application;
import JP.co.obnevio.caddies.jomt.jview.DiagramIcons;
import JP.co.obnevio.caddies.jomt.jview.ProjectView;
import JP.co.obnevio.caddies.jomt.jview.ViewManager;
import JP.co.obnevio.caddies.jomt.jview.swing.SwingJomtWidgetFactory;
import JP.co.obnevio.caddies.uml.profile.UMLProfileManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ColorFactory;

/**
 * The system's globals, set once at start-up. {@link #properties}, {@link #preferences} and
 * {@link #settings} are one object, the user settings; {@link AppEnvironment#initialize()} joins
 * them.
 */
public class SystemConfig {
    /** The current project; every holder holds the same one, see {@link ProjectHolder}. */
    public static final ProjectHolder instance = new ProjectHolder();

    public static ProjectHolder projectHolder = instance;

    /** The running desktop program, under both its names; null without windows. */
    public static Application application;

    public static Application controller;

    /** The desktop program's views: the application's view manager and its project view. */
    public static ViewManager viewManager;

    public static ProjectView projectView;

    public static final ColorFactory colorFactory = ColorFactory.getInstance();

    public static final DropTargetRegistry dropTargetRegistry = new DropTargetRegistry();

    public static JudeProperties properties;

    public static JudeProperties preferences;

    public static JudeProperties settings;

    /** The licence holder's settings. */
    public static UserSettings userSettings;

    /** Commands run since the last update check, sent with it when command logging is on. */
    public static Map<String, String> commandLog = new HashMap<String, String>();

    public static boolean batchMode = false;

    public static final PrintSettings printSettings = new PrintSettings();

    public static final DiagramIcons diagramIcons = new DiagramIcons();

    /** The factory of view elements; the program's widget factory is the same one. */
    public static final SwingJomtWidgetFactory elementFactory = SwingJomtWidgetFactory.getInstance();

    public static SwingJomtWidgetFactory widgetFactory = elementFactory;

    public static UMLProfileManager profileManager = UMLProfileManager.instance();

    private static boolean apiMode = false;

    private static boolean headless = true;

    public static void setApiMode(boolean mode) {
        apiMode = mode;
    }

    /**
     * @return true when the program runs without its windows
     */
    public static boolean isHeadless() {
        return headless;
    }

    public static void setHeadless(boolean isHeadless) {
        headless = isHeadless;
    }

    /**
     * @return true when no one is at a window to answer: in API and batch runs
     */
    public static boolean isSilentMode() {
        return apiMode || batchMode;
    }
}
