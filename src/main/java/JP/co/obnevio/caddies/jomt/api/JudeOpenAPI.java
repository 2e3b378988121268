package JP.co.obnevio.caddies.jomt.api;

import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.JudeProperties;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.Application;

import com.fenralia.jude.api.imp.project.ApiProperties;
import com.fenralia.astah.extension.plugin.PluginManager;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;
import com.fenralia.jude.cmdline.NotSupportedFileException;

import javax.swing.SwingUtilities;

import unnamed.CommandExecutor;

/**
 * Starts and stops the program, and opens its project.
 */
public class JudeOpenAPI {
    private static final JudeOpenAPI instance = new JudeOpenAPI();

    public static JudeOpenAPI getInstance() {
        return instance;
    }

    /**
     * Sets the system up; the desktop program also opens its main window.
     *
     * @param commandLine true for the command-line program
     * @param headless true to run without windows
     */
    public void run(boolean commandLine, boolean headless) throws Exception {
        SystemConfig.setHeadless(headless);
        if (SystemConfig.properties == null) {
            SystemConfig.properties = new JudeProperties();
        }
        AppEnvironment.initialize();
        ApiProperties.initialize();
        CommandExecutor.getInstance().addCommandPackage("JP.co.obnevio.caddies.jomt.jcontrol");
        if (!commandLine) {
            SwingUtilities.invokeAndWait(() -> {
                Application application = new Application();
                SystemConfig.application = application;
                SystemConfig.controller = application;
                SystemConfig.projectHolder = application;
                SystemConfig.viewManager = application.getViewManager();
                SystemConfig.projectView = SystemConfig.viewManager.getProjectView();
                SystemConfig.projectView.getMainFrame().setVisible(true);
            });
        }
    }

    /**
     * Opens the project file as the current project.
     *
     * @param lock true to lock the file against other processes
     * @param includeReferencedProject true to read the reference projects that changed again
     * @throws NotSupportedFileException when the file's extension is none of a project's
     * @throws ProjectNotFoundException when there is no such file
     * @throws BadProjectException when the file cannot be read as a project
     */
    public void openProject(String path, boolean lock, boolean includeReferencedProject)
            throws BadProjectException, ProjectNotFoundException, NotSupportedFileException {
        String lower = path.toLowerCase();
        if (!lower.endsWith(Project.FILE_EXTENTION) && !lower.endsWith(Project.FILE_EXTENTION_ASTA)
                && !lower.endsWith(Project.FILE_EXTENTION_JUTH)) {
            throw new NotSupportedFileException("Not a project file: " + path);
        }
        try {
            ProjectAccessorFactory.getProjectAccessor().open(path, includeReferencedProject, lock, false);
        } catch (com.fenralia.jude.api.inf.exception.ProjectNotFoundException e) {
            throw new ProjectNotFoundException(e.getMessage(), e);
        } catch (Exception e) {
            throw new BadProjectException("Not a project: " + path, e);
        }
    }

    /**
     * Closes the current project and the main window.
     */
    public void quit() throws Exception {
        PluginManager.getInstance().stop();
        ProjectAccessorFactory.getProjectAccessor().close();
        if (SystemConfig.projectView != null) {
            SystemConfig.projectView.getMainFrame().dispose();
        }
    }
}
