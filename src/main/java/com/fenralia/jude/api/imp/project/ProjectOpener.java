/*
 * Opens a project from a file or an input stream on the Swing event thread and, on success, adds
 * the owner to its openedAccessors. call() loads the store directly when the system is headless
 * and otherwise dispatches an open command. The direct path closes any current project, checks the
 * file lock, loads, installs the project in a new global holder and runs a fixed sequence of
 * model-correction commands. Commands travel as CommandEvents through the shared CommandExecutor.
 * Exceptions thrown on the event thread are unwrapped, so callers on other threads see the same
 * checked types as callers on the event thread.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.golf.util.ResourceProperties;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectModelCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectModelForCommentAnnotatedElementCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectModelForInvalidNamespaceCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectModelForProjectModelCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectPresentationCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectTypeCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectUML2Command;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectUserDefinedTaggedValueCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.OpenPrjSeqCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.OpenPrjSeqFromStreamCommand;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.ModelCaches;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.ProjectHolderFactory;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.DebugLog;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.jomt.jutil.ProjectLockManager;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;

import com.fenralia.jude.api.inf.exception.NonCompatibleException;
import com.fenralia.jude.api.inf.exception.ProjectLockedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import unnamed.CommandEvent;
import unnamed.CommandExecutor;
import unnamed.ViewCommand;

class ProjectOpener implements Callable {
    final ProjectAccessorImp owner;

    /**
     * Each constructor sets either file or stream and leaves the other null. The stream
     * constructor leaves file null even when a stream is given.
     */
    protected File file;

    protected InputStream stream;

    protected boolean validateOnOpen;

    /**
     * checkLock is passed to the lock manager and to the open commands. allowReadOnly decides
     * whether a locked file opens read-only or fails.
     */
    protected boolean checkLock;

    protected boolean allowReadOnly;

    ProjectOpener(ProjectAccessorImp owner, File file, boolean validateOnOpen,
            boolean checkLock, boolean allowReadOnly) {
        this.owner = owner;
        this.file = null;
        this.stream = null;
        this.validateOnOpen = false;
        this.checkLock = false;
        this.allowReadOnly = false;

        this.file = file;
        this.validateOnOpen = validateOnOpen;
        this.checkLock = checkLock;
        this.allowReadOnly = allowReadOnly;
    }

    /**
     * The file constructor without lock options checks the lock and forbids read-only, so on the
     * direct path a locked file ends in ProjectLockedException.
     */
    ProjectOpener(ProjectAccessorImp owner, File file, boolean validateOnOpen) {
        this.owner = owner;
        this.file = null;
        this.stream = null;
        this.validateOnOpen = false;
        this.checkLock = false;
        this.allowReadOnly = false;

        this.file = file;
        this.validateOnOpen = validateOnOpen;
        this.checkLock = true;
        this.allowReadOnly = false;
    }

    /**
     * The stream constructor leaves checkLock and allowReadOnly false. The direct path skips the
     * lock check for streams anyway, because file is null.
     */
    ProjectOpener(ProjectAccessorImp owner, InputStream stream, boolean validateOnOpen) {
        this.owner = owner;
        this.file = null;
        this.stream = null;
        this.validateOnOpen = false;
        this.checkLock = false;
        this.allowReadOnly = false;
        this.stream = stream;
        this.validateOnOpen = validateOnOpen;
    }

    public void openOnEventThread() throws NonCompatibleException, ClassNotFoundException,
            IOException, ProjectLockedException {
        // On the event thread the open runs inline. From any other thread it is queued with
        // invokeLater, and this thread blocks until it completes.
        if (SwingUtilities.isEventDispatchThread()) {
            call();
        } else {
            FutureTask task = new FutureTask(this);
            SwingUtilities.invokeLater(task);
            try {
                task.get();
            } catch (InterruptedException e) {
                // An interrupt while waiting becomes an InterruptedIOException; nothing cancels
                // the queued task, so the open may still run afterwards.
                throw new InterruptedIOException(e.getMessage());
            } catch (ExecutionException e) {
                // The event-thread exception is rethrown as its own type when it is a declared
                // checked exception, a RuntimeException or an Error. Any other Throwable is
                // wrapped in an IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof NonCompatibleException) {
                    throw (NonCompatibleException) cause;
                }
                if (cause instanceof ClassNotFoundException) {
                    throw (ClassNotFoundException) cause;
                }
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                if (cause instanceof ProjectLockedException) {
                    throw (ProjectLockedException) cause;
                }
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
        // Reached only when the open did not throw, on either path.
        this.owner.openedAccessors.add(this.owner);
    }

    public Void call() throws NonCompatibleException, ClassNotFoundException, IOException,
            ProjectLockedException {
        // Headless systems load the store here; otherwise the open is handed to an open command
        // that goes through the executor.
        if (SystemConfig.isHeadless()) {
            openProject();
        } else {
            openWithCommand();
        }
        return null;
    }

    protected void openProject() throws NonCompatibleException, ClassNotFoundException,
            IOException, ProjectLockedException {
        try {
            // Any project the owner already holds is closed before the new one is built.
            if (this.owner.hasProject()) {
                this.owner.close();
            }

            Project project = new Project();
            JomtEntityStore store = project.doc;
            store.setModified(false);
            // Loading mode is switched on through a static call before any content is read.
            JomtEntityStore.setLoading(true);
            store.setValidateOnOpen(this.validateOnOpen);

            // Only file opens are lock-checked. A locked file throws ProjectLockedException unless
            // allowReadOnly is set, in which case the project opens read-only. For example, with
            // checkLock true and allowReadOnly false, a locked file fails here before anything is
            // loaded.
            if ((this.file != null) && (ProjectLockManager.getInstance().isLocked(
                    this.file.getAbsolutePath(), this.checkLock))) {
                if (!this.allowReadOnly) {
                    throw new ProjectLockedException();
                }
                project.setReadOnlyMode(true);
            } else {
                project.setReadOnlyMode(false);
            }

            // The file wins if both are set. With neither a file nor a stream, nothing is loaded
            // and the empty new store is installed as it is.
            if (this.file != null) {
                store.loadFile(this.file.getAbsolutePath());
            } else if (this.stream != null) {
                store.loadStream(this.stream);
            }

            // A new global holder replaces the previous one, and prepareOpen runs between creating
            // the holder and setting the project on it.
            SystemConfig.projectHolder = ProjectHolderFactory.createProjectHolder();

            this.owner.prepareOpen();
            SystemConfig.projectHolder.setProject(project);

            project.syncProperty();
            JomtUtilities
                    .ensureDefaultUMLProfile(store);
            JomtUtilities.ensureDefaultMMUserIcon(store);

            // Corrections run after the profile and icon defaults are ensured, and before the
            // project is named.
            correctModels();

            // A project read from a stream has no file to take its name from.
            if (store.getFilePath() != null) {
                setProjectName(store.getFilePath());
            }
            // The model caches are cleared and rebuilt last, after the corrections, the renaming
            // and afterOpen.
            this.owner.afterOpen();
            ModelCaches.clear();
            ModelCaches.rebuild();
        } catch (ProjectLockedException e) {
            // ProjectLockedException, ClassNotFoundException and IOException pass through. The
            // core NonCompatibleException becomes the API's own type without its details, and
            // anything else is wrapped in an IOException.
            throw e;
        } catch (JP.co.obnevio.caddies.golf.util.NonCompatibleException e) {
            throw new NonCompatibleException();
        } catch (ClassNotFoundException cnfe) {
            throw cnfe;
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception ex) {
            throw new IOException(ex);
        }
    }

    protected void openWithCommand() throws NonCompatibleException,
            ClassNotFoundException, IOException, ProjectLockedException {
        // The stream takes priority. Without a stream, the file's absolute path becomes the
        // command argument, so file must then be non-null.
        if (this.stream != null) {
            OpenPrjSeqFromStreamCommand command = newOpenStreamCommand();
            command.setInputStream(this.stream);
            command.setCheckLock(this.checkLock);
            command.setAllowReadOnly(this.allowReadOnly);
            runCommand(command);
        } else {
            OpenPrjSeqCommand command = newOpenCommand();
            command.setArgumentString(this.file.getAbsolutePath());
            command.setCheckLock(this.checkLock);
            command.setAllowReadOnly(this.allowReadOnly);
            runCommand(command);
        }
    }

    /**
     * The command class is named by the jude.open_prj_seq property and created reflectively. Any
     * failure, including a missing property or an instance of the wrong type, falls back silently
     * to the default OpenPrjSeqCommand.
     */
    private OpenPrjSeqCommand newOpenCommand() {
        try {
            ResourceProperties pro = AppEnvironment.getProperties();
            Class clazz = Class.forName(pro.getProperty("jude.open_prj_seq"));
            return (OpenPrjSeqCommand) clazz.newInstance();
        } catch (Exception e) {
        }
        return new OpenPrjSeqCommand();
    }

    /**
     * Uses the same reflective lookup under jude.open_prj_seq_stream, falling back silently to
     * OpenPrjSeqFromStreamCommand.
     */
    private OpenPrjSeqFromStreamCommand newOpenStreamCommand() {
        try {
            ResourceProperties pro = AppEnvironment.getProperties();
            Class clazz = Class.forName(pro.getProperty("jude.open_prj_seq_stream"));
            return (OpenPrjSeqFromStreamCommand) clazz.newInstance();
        } catch (Exception e) {
        }
        return new OpenPrjSeqFromStreamCommand();
    }

    /**
     * Derives the model name from a path by dropping the directory and the project extension, and
     * stores it on the project model only when it differs. In edition T the JUTH extension is
     * always expected. Otherwise, a path ending in the plain extension uses that extension, and
     * every other path is checked against the ASTA extension. A path that does not end in the
     * chosen extension is stored whole, directory included.
     */
    public void setProjectName(String name) {
        // Matching ignores case: the ending test and the cut position use lowercased text, while
        // the cut is applied to the original-case file name, so its capitalisation is kept.
        String lowerName = name.toLowerCase();
        String extension = "";
        if (AppEnvironment.getEdition().equals("T")) {
            extension = Project.FILE_EXTENTION_JUTH;
        } else if (lowerName.endsWith(Project.FILE_EXTENTION)) {
            extension = Project.FILE_EXTENTION;
        } else {
            extension = Project.FILE_EXTENTION_ASTA;
        }

        // The directory is removed only when the extension matches. For a path such as /work/Shop
        // followed by the chosen extension, the result is Shop.
        if (lowerName.endsWith(extension)) {
            name = new File(name).getName();
            // The name is cut at the last occurrence of the extension, the one it ends with.
            int endIndex = name.toLowerCase().lastIndexOf(extension);
            name = name.substring(0, endIndex);
        }

        // The project model is looked up under the ProjectModel key in the owner's store, so it
        // must already exist there.
        UModel projectModel = (UModel) this.owner.getEntityStore().getEntity("ProjectModel");
        // The name is set only when it changed, which avoids a needless edit on the model.
        if (!(name.equals(projectModel.getNameString()))) {
            projectModel.setNameString(name);
        }
    }

    /**
     * The class name is the property value with "Command" appended. Reflective failures are
     * printed and fall back to the default corrector; other exceptions propagate.
     */
    protected CorrectModelForProjectModelCommand newProjectModelCorrector() {
        try {
            ResourceProperties pro = AppEnvironment.getProperties();
            Class clazz = Class.forName(pro.getProperty("jude.correct_model_for_project_model_command") + "Command");
            return (CorrectModelForProjectModelCommand) clazz.newInstance();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Reached after any caught reflective failure. A missing property concatenates to the
        // class name nullCommand, whose lookup normally fails with ClassNotFoundException and ends
        // up here.
        return new CorrectModelForProjectModelCommand();
    }

    /**
     * Dispatches seven correction commands in a fixed order, each with argument false and
     * operation id 1. They cover the project model, invalid namespaces, comment annotated
     * elements, presentations, types, UML2 and user-defined tagged values. Only the project-model
     * corrector can be swapped through a property.
     */
    protected void correctModels() {
        JomtEntityStore doc = this.owner.getEntityStore();
        // A new Project wrapper is built around the owner's current store, and every corrector
        // works on this wrapper.
        Project project = new Project(doc);

        CorrectModelForProjectModelCommand correct = newProjectModelCorrector();
        correct.setProject(project);
        correct.setArgumentString("false");
        runCommand(correct);

        CorrectModelForInvalidNamespaceCommand correctNs = new CorrectModelForInvalidNamespaceCommand();

        correctNs.setProject(project);
        correctNs.setArgumentString("false");
        runCommand(correctNs);

        CorrectModelForCommentAnnotatedElementCommand correctComment = new CorrectModelForCommentAnnotatedElementCommand();
        correctComment.setProject(project);
        correctComment.setArgumentString("false");
        runCommand(correctComment);

        // The variable is declared as the base CorrectModelCommand, but the instance is a
        // CorrectPresentationCommand; a trace line is logged after it is dispatched.
        CorrectModelCommand correctPresentation = new CorrectPresentationCommand();
        correctPresentation.setProject(project);
        correctPresentation.setArgumentString("false");
        runCommand(correctPresentation);
        DebugLog.trace("CorrectPresentation");

        CorrectTypeCommand correctType = new CorrectTypeCommand();
        correctType.setProject(project);
        correctType.setArgumentString("false");
        runCommand(correctType);

        CorrectUML2Command correctUml2 = new CorrectUML2Command();
        correctUml2.setProject(project);
        correctUml2.setArgumentString("false");
        runCommand(correctUml2);

        CorrectUserDefinedTaggedValueCommand correctUserDefinedTaggedValueCommand = new CorrectUserDefinedTaggedValueCommand();
        correctUserDefinedTaggedValueCommand.setProject(project);
        correctUserDefinedTaggedValueCommand.setArgumentString("false");
        runCommand(correctUserDefinedTaggedValueCommand);
    }

    /**
     * Operation id 1 is used for every command this opener dispatches through this overload.
     */
    private void runCommand(ViewCommand command) {
        runCommand(command, 1);
    }

    protected void runCommand(ViewCommand command, int operationId) {
        // The command is wrapped in a CommandEvent, with this opener passed first and the
        // operation id last, and then dispatched.
        dispatchEvent(new CommandEvent(this, 0, "", command, 0, operationId));
    }

    private void dispatchEvent(CommandEvent newEvent) {
        CommandExecutor executor = CommandExecutor.getInstance();
        // Without an executor instance the event is dropped silently, so neither the open command
        // nor any corrector runs.
        if (executor != null)
            executor.dispatch(newEvent);
    }
}
