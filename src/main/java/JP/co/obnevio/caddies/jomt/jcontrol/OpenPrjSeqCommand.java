/*
 * Loads a project file into a fresh Project and installs it in the project holder. execute checks
 * the lock first, and on a lock it either stops with an error or marks the project read-only. It
 * then raises the store's loading flag and loads. isLocked and load are the steps a subclass may
 * replace, as OpenPrjSeqFromStreamCommand does for streams.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.ProjectLockManager;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;

import java.io.File;

import unnamed.ViewCommand;

/**
 * Opens the project file that the argument string names as the current project. A file locked
 * by another process is refused, or opened read-only when that is allowed.
 */
public class OpenPrjSeqCommand extends ViewCommand {
    /**
     * Passed to the lock manager together with the path.
     */
    private boolean checkLock = true;

    private boolean allowReadOnly = false;

    public void setCheckLock(boolean checkLock) {
        this.checkLock = checkLock;
    }

    public void setAllowReadOnly(boolean allowReadOnly) {
        this.allowReadOnly = allowReadOnly;
    }

    public void execute() {
        try {
            Project project = new Project();
            // Locked and read-only not allowed: an error is shown and execute returns before
            // anything is loaded.
            if (isLocked()) {
                if (!allowReadOnly) {
                    UiMessages.showError("app", "project_locked.message", getArgumentString());
                    return;
                }
                project.setReadOnlyMode(true);
            }
            // The loading flag is raised before the file is read.
            JomtEntityStore.setLoading(true);
            load(project.doc);
            // The project is installed only after a successful load, so a failing file leaves the
            // current project in place.
            SystemConfig.projectHolder.setProject(project);
        } catch (Exception e) {
            e.printStackTrace();
            UiMessages.showError("app", "project_open_failed.message", e.getMessage());
        }
    }

    protected boolean isLocked() {
        // The lock manager is asked about the absolute form of the argument path.
        return ProjectLockManager.getInstance().isLocked(
                new File(getArgumentString()).getAbsolutePath(), checkLock);
    }

    protected void load(JomtEntityStore store) throws Exception {
        store.loadFile(getArgumentString());
    }
}
