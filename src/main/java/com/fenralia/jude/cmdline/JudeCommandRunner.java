/*
 * Command-line entry point that runs the application's API in batch mode, executes the commands
 * parsed from the arguments and turns the outcome into an exit status. main checks the Java
 * version and argument count. execute then starts the API, headless unless a diff is requested,
 * and opens the named project file if there is one. It builds the commands and runs each on the
 * Swing event thread. The static noDifferenceFlg carries the last comparison result back to
 * execute, which reports it after shutting the API down.
 */
package com.fenralia.jude.cmdline;

import JP.co.obnevio.caddies.jomt.JudeRunner;
import JP.co.obnevio.caddies.jomt.api.BadProjectException;
import JP.co.obnevio.caddies.jomt.api.JudeOpenAPI;
import JP.co.obnevio.caddies.jomt.api.ProjectNotFoundException;
import JP.co.obnevio.caddies.jomt.jcontrol.CompareProjectCommand;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.JudeProperties;
import JP.co.obnevio.caddies.jomt.jsystem.JudeSecurityManager;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.JudeUtils;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.jomt.jview.swing.SwingJomtWidgetFactory;
import JP.co.obnevio.caddies.uml.profile.UMLProfileManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import unnamed.CommandExecutor;
import unnamed.ViewCommand;

public class JudeCommandRunner extends JudeRunner {
    /**
     * Exit statuses returned by execute and passed to System.exit. On POSIX systems the status is
     * taken modulo 256, so -2 is seen as 254.
     */
    public static int SUCCESS = 0;

    public static int COMMAND_EXEC_FAILED = -1;

    public static int INVALID_COMMAND_OPTIONS = -2;

    public static int FILE_NOT_FOUND = -3;

    public static int BAD_PROJECT = -4;

    public static int INVALID_JRE_VERSION = -5;

    public static int NOT_SUPPORTED_FILE = -6;

    public static void main(String[] args) throws Exception {
        JudeCommandRunner runner = new JudeCommandRunner();
        if (!runner.isValidJavaVersion()) {
            System.err.println("astah* needs Java 6.0 or higher.");
            JudeUtils.cleanUp();
            System.exit(INVALID_JRE_VERSION);
        }
        // With fewer than two arguments, usage is printed and the process exits with
        // INVALID_COMMAND_OPTIONS. cleanUp runs before each exit in main.
        if (args.length < 2) {
            System.err.println("invaild argument!");
            System.err
                    .println("Usage: com.fenralia.jude.cmdline.JudeCommandRunner [-options]");
            System.err.println("where options include:");
            System.err
                    .println("    -f,--file <target file>    target file");
            System.err.println("    -image                     export documents to image");
            System.err.println("    -o,--output <output dir>   output dir");
            System.err.println("    -t,--type <image type>     png/jpg/emf (emf is supported by uml or professional only.)");
            System.err.println("    -resized                   resized export image's font(Main purpose:Exporting at other OS)");
            System.err.println("    -diff <base astah project file> <reference astah project file>   jude/asta");
            JudeUtils.cleanUp();
            System.exit(INVALID_COMMAND_OPTIONS);
        }
        int returnstatus = runner.execute(args);
        JudeUtils.cleanUp();
        System.exit(returnstatus);
    }

    @Override
    public void run(String[] args) {
        execute(args);
    }

    public int execute(String[] args) {
        int ret = SUCCESS;
        try {
            CommandOptionsParser parser = new CommandOptionsParser(args);
            // Headless mode is decided and set before the API starts, because the
            // java.awt.headless property only takes effect if set before AWT initializes.
            boolean isHeadless = parser.isHeadless();
            if (isHeadless) {
                setHeadless();
            }
            SystemConfig.batchMode = true;
            JudeOpenAPI.getInstance().run(true, isHeadless);
            String projectFilePath = parser.getProjectFile();
            if (projectFilePath != null) {
                // The project is opened before createCommands runs, so invalid options are
                // reported only after the file has been opened.
                JudeOpenAPI.getInstance().openProject(projectFilePath, false,
                        true);
            }
            List commands = parser.createCommands();
            executeCommands(commands);
        } catch (BadProjectException canNotOpenException) {
            canNotOpenException.printStackTrace();
            ret = BAD_PROJECT;
        } catch (ProjectNotFoundException canNotOpenException) {
            canNotOpenException.printStackTrace();
            ret = FILE_NOT_FOUND;
        } catch (InvalidCommandOptionsException invalidCommandOptionsException) {
            ret = INVALID_COMMAND_OPTIONS;
        } catch (NotSupportedFileException notSupportedFileException) {
            ret = NOT_SUPPORTED_FILE;
        } catch (Exception e) {
            e.printStackTrace();
            ret = COMMAND_EXEC_FAILED;
        } finally {
            try {
                // Failures during shutdown are swallowed, so they cannot replace the status
                // already chosen.
                JudeOpenAPI.getInstance().quit();
            } catch (Exception e) {
            }
            // Reflects only the last command executed, since each command overwrites the flag.
            if (noDifferenceFlg) {
                UiMessages.showMessage("app",
                        "compare_project_no_difference_found.message", (Object[]) null);
            }
        }
        return ret;
    }

    protected void executeCommands(List commands) throws Exception {
        Iterator itr = commands.iterator();
        while (itr.hasNext()) {
            ViewCommand command = (ViewCommand) itr.next();
            executeCommand(command);
        }
    }

    protected void executeCommand(final ViewCommand execCommand)
            throws InterruptedException, InvocationTargetException {
        if (execCommand == null) {
            return;
        }
        // A comparison runs with batch mode off and in command-line mode. Every other command
        // turns batch mode back on, so the setting follows each command.
        if (execCommand instanceof CompareProjectCommand) {
            SystemConfig.batchMode = false;
            CompareProjectCommand compareProjectCommand = (CompareProjectCommand) execCommand;
            compareProjectCommand.commandLineMode = true;
        } else {
            SystemConfig.batchMode = true;
        }
        // Commands always run on the event dispatch thread. They run directly if already there,
        // otherwise through invokeAndWait, which blocks until the command finishes and rethrows
        // its exception as an InvocationTargetException.
        if (SwingUtilities.isEventDispatchThread()) {
            CommandExecutor.getInstance().execute(execCommand);
            if (execCommand instanceof CompareProjectCommand) {
                noDifferenceFlg = ((CompareProjectCommand) execCommand).noDifference;
            } else {
                noDifferenceFlg = false;
            }
        } else {
            SwingUtilities.invokeAndWait(new CommandRunnable(this, execCommand));
        }
    }

    protected void setHeadless() {
        // A value already given, such as -Djava.awt.headless=false, is left untouched.
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    public static void resetSystemForApi() {
        // The setup runs once: properties are assigned first, so later calls see them set and skip
        // the block. It also installs the security manager and registers the jcontrol command
        // package with CommandExecutor.
        if (SystemConfig.properties == null) {
            SystemConfig.properties = new JudeProperties();
            AppEnvironment.initialize();
            SystemConfig.widgetFactory = SwingJomtWidgetFactory.getInstance();
            SystemConfig.setApiMode(true);
            UiMessages.setApiMode(true);
            System.setSecurityManager(JudeSecurityManager.getInstance());
            UMLProfileManager umlProfileManager = UMLProfileManager.instance();
            SystemConfig.profileManager = umlProfileManager;

            CommandExecutor.getInstance().addCommandPackage("JP.co.obnevio.caddies.jomt.jcontrol");
        }
    }

    /**
     * Static so that CommandRunnable, on the event thread, and execute share it. Any command that
     * is not a comparison resets it to false.
     */
    public static boolean noDifferenceFlg = false;
}
