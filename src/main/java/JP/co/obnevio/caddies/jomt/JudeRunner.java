package JP.co.obnevio.caddies.jomt;

import JP.co.obnevio.caddies.jomt.api.JudeOpenAPI;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;

import com.fenralia.astah.extension.plugin.PluginManager;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A start of the program.
 */
public abstract class JudeRunner {

    /**
     * Starts the desktop program and its plugins with the project file given, or with a new
     * project when there is none or it cannot be opened; "-clean" empties the plugins' framework
     * cache first.
     */
    public static void main(String[] args) throws Exception {
        JudeOpenAPI.getInstance().run(false, false);
        PluginManager.getInstance().start(args);
        SwingUtilities.invokeAndWait(() -> {
            try {
                PluginManager.getInstance().applyMainWindow(SystemConfig.projectView);
            } catch (ParserConfigurationException e) {
                throw new IllegalStateException(e);
            }
        });
        List<String> files = new ArrayList<String>(Arrays.asList(args));
        files.remove("-clean");
        if (!files.isEmpty()) {
            try {
                JudeOpenAPI.getInstance().openProject(files.get(0), true, false);
            } catch (Exception e) {
                SwingUtilities.invokeLater(() -> UiMessages.showError("app", "project_open_failed.message", e.getMessage()));
            }
        }
        if (!ProjectAccessorFactory.getProjectAccessor().hasProject()) {
            ProjectAccessorFactory.getProjectAccessor().create();
        }
    }

    /**
     * @return whether this Java is version 6 or later
     */
    public boolean isValidJavaVersion() {
        String[] version = System.getProperty("java.specification.version").split("\\.");
        int major = Integer.parseInt(version[0]);
        return major > 1 || Integer.parseInt(version[1]) >= 6;
    }

    public abstract void run(String[] args);
}
