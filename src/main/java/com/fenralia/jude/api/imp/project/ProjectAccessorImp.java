/*
 * Serves the project API over the project that SystemConfig holds as current. Opens go through
 * ProjectOpener or NewProjectOpener, then afterOpen or afterCommandOpen attach storeListener to
 * the current store, and prepareOpen detaches it before the project changes. Reference projects
 * are read into a separate store, their entities moved into the current store under a read-only
 * UModel, and tracked in the root UModelImp's maps keyed by absolute path. Model changes run
 * through edit(), which starts a transaction when none has begun and aborts it when the change
 * fails.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.golf.model.EntityEditUnit;
import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;
import JP.co.obnevio.caddies.golf.model.EntityStoreListener;
import JP.co.obnevio.caddies.jomt.jcontrol.CompareProjectCommand;
import JP.co.obnevio.caddies.jomt.jcontrol.CorrectUML2Command;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.ModelManageInfo;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jmodel.ProjectHolderFactory;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.ProductInfo;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.ProjectLockManager;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationClass;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAssociationEnd;
import JP.co.obnevio.caddies.uml.Foundation.Core.UAttribute;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierTemplateParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UConstraint;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UOperation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UParameter;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UParameterDirectionKind;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UModelImp;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;
import JP.co.obnevio.caddies.uml.exception.UMLSemanticsException;

import com.fenralia.jude.api.inf.editor.IDiagramEditorFactory;
import com.fenralia.jude.api.inf.editor.IModelEditorFactory;
import com.fenralia.jude.api.inf.editor.ITransactionManager;
import com.fenralia.jude.api.inf.editor.TransactionManager;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.exception.LicenseNotFoundException;
import com.fenralia.jude.api.inf.exception.NonCompatibleException;
import com.fenralia.jude.api.inf.exception.ProjectLockedException;
import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.model.IModel;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.project.EntityEditListener;
import com.fenralia.jude.api.inf.project.ModelFinder;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectEvent;
import com.fenralia.jude.api.inf.project.ProjectEventListener;
import com.fenralia.jude.api.inf.view.IViewManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.w3c.dom.Document;

import unnamed.DiagramViewManagerImpl;
import unnamed.ElementFactory;
import unnamed.ModelEditorImpl;

/**
 * The project API over the current project. It opens, saves and closes it through the helpers of
 * this package, finds its elements, keeps its reference projects and tells listeners of opens,
 * closes and edits.
 */
public class ProjectAccessorImp implements ProjectAccessor {
    /** The accessors that have opened a project. */
    final Collection<ProjectAccessorImp> openedAccessors = new LinkedHashSet<ProjectAccessorImp>();

    /**
     * Told of opens, closes and changes; copied before each dispatch, so a listener may add or
     * remove listeners while it is being told.
     */
    private final List<ProjectEventListener> projectListeners = new ArrayList<ProjectEventListener>();

    /**
     * Told of each store change, before the project listeners.
     */
    private final List<EntityEditListener> editListeners = new ArrayList<EntityEditListener>();

    /**
     * The store that storeListener is attached to, or null; it lets prepareOpen detach from the
     * old store after the current project has changed.
     */
    private JomtEntityStore listenedStore;

    /**
     * Turns each store change into one ProjectEvent that both kinds of listener share.
     */
    private final EntityStoreListener storeListener = new EntityStoreListener() {
        public void entityStoreChanged(EntityStoreEvent event) {
            ProjectEvent projectEvent = new ProjectEventImpl(event);
            // Edit listeners hear the change before the project listeners.
            for (EntityEditListener listener : new ArrayList<EntityEditListener>(editListeners)) {
                listener.entityEdited(projectEvent);
            }
            for (ProjectEventListener listener : new ArrayList<ProjectEventListener>(projectListeners)) {
                listener.projectChanged(projectEvent);
            }
        }
    };

    /**
     * Passes every call straight to the static TransactionManager.
     */
    private final ITransactionManager transactionManager = new ITransactionManager() {
        public void beginTransaction() {
            TransactionManager.beginTransaction();
        }

        public void endTransaction() {
            TransactionManager.endTransaction();
        }

        public void abortTransaction() {
            TransactionManager.abortTransaction();
        }

        public boolean isInTransaction() {
            return TransactionManager.isInTransaction();
        }
    };

    public void open(String path) throws LicenseNotFoundException, ProjectNotFoundException,
            NonCompatibleException, IOException, ClassNotFoundException, ProjectLockedException {
        // Opens without a lock.
        open(path, false);
    }

    public void open(String path, boolean lock) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException {
        // Loads no reference projects and keeps a lock that another program made.
        open(path, false, lock, false);
    }

    /**
     * @param openIfLockerIsNotJude true to set aside a lock that another program made
     */
    public void open(String path, boolean includeReferencedProject, boolean lock,
            boolean openIfLockerIsNotJude) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException {
        // Fails with ProjectNotFoundException unless the path names an existing regular file.
        File file = existingFile(path);
        // The foreign lock is set aside only when the caller both locks and allows it.
        if (lock && openIfLockerIsNotJude) {
            ProjectLockManager.getInstance().breakForeignLock(file.getAbsolutePath());
        }
        new ProjectOpener(this, file, false, lock, false).openOnEventThread();
        // The open replaced the current store, so the listener moves to the new one.
        afterCommandOpen();
        // Only references whose file changed since it was read are loaded again; those found up to
        // date or missing are left alone.
        if (includeReferencedProject) {
            try {
                for (String reference : getReferenceProjectPaths()) {
                    if (getReferenceProjectStatus(reference) == REFERENCE_PROJECT_STATUS_NEED_UPDATE) {
                        updateReferenceProject(reference);
                    }
                }
                // Refreshing references is part of opening, so the project starts unmodified.
                getEntityStore().setModified(false);
            } catch (InvalidEditingException e) {
                // This open declares no InvalidEditingException, so a failed refresh is reported
                // as an IOException that keeps the cause.
                throw new IOException(e.getMessage(), e);
            }
        }
    }

    public void open(InputStream inputStream) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException {
        // A stream has no path, so there is no lock and no reference refresh.
        new ProjectOpener(this, inputStream, false).openOnEventThread();
        afterCommandOpen();
    }

    /**
     * A stream has no lock, so lock makes no difference.
     */
    public void open(InputStream inputStream, boolean lock) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, ProjectLockedException {
        // The lock flag is dropped here.
        open(inputStream);
    }

    public void saveAs(String path) throws LicenseNotFoundException, ProjectNotFoundException,
            IOException, ProjectLockedException {
        // Needs an open project.
        checkProject();
        // Refuses to save over a file that is locked, checked by its absolute path.
        if (ProjectLockManager.getInstance().isLocked(new File(path).getAbsolutePath(), true)) {
            throw new ProjectLockedException();
        }
        new SaveProjectTask(this, path).save();
    }

    public void save() throws LicenseNotFoundException, ProjectNotFoundException, IOException,
            ProjectLockedException {
        checkProject();
        // An untitled project has no path, so there is no lock to check before saving.
        String path = getEntityStore().getFilePath();
        if (path != null && ProjectLockManager.getInstance().isLocked(path, true)) {
            throw new ProjectLockedException();
        }
        // A null path saves to the project's own file.
        new SaveProjectTask(this, null).save();
    }

    /**
     * Imports the program's own project file, plain or zipped, as a new untitled project.
     */
    public void importXMI(String writablePath) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, InvalidUsingException {
        try {
            // A lock failure is reported as an IOException, which this method declares.
            new NewProjectOpener(this, existingFile(writablePath), false).openOnEventThread();
        } catch (ProjectLockedException e) {
            throw new IOException(e);
        }
        // Attaches the listener to the new project and tells the listeners it opened.
        afterOpen();
    }

    /**
     * @param zipped whether the file is a zip holding the XMI
     */
    public void importXMI(String path, boolean zipped) throws LicenseNotFoundException,
            ProjectNotFoundException, NonCompatibleException, IOException,
            ClassNotFoundException, InvalidUsingException {
        File file = existingFile(path);
        // The flag must match the ".zip" ending, case aside: "model.ZIP" with zipped false fails
        // with "is a zip".
        if (zipped != path.toLowerCase().endsWith(".zip")) {
            throw new InvalidUsingException("The file " + path + (zipped ? " is not" : " is") + " a zip.");
        }
        // Parsing comes before create(), so a file that can't be parsed leaves the current project
        // open.
        Document document = XmiFile.parse(file, zipped);
        // Closes the current project and makes an empty untitled one to read into.
        create();
        try {
            // Reading runs as one edit, so a failure undoes it and is rethrown as an IOException.
            edit(() -> XmiFile.read(document, new ModelEditorImpl(), getProject()));
        } catch (InvalidEditingException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Writes the project's model as XMI 2.1.
     */
    public void exportXMI(String xmiPath) throws LicenseNotFoundException,
            ProjectNotFoundException, IOException, InvalidUsingException {
        checkProject();
        // The stream is closed even when writing fails.
        try (OutputStream out = new FileOutputStream(xmiPath)) {
            XmiFile.write(getRoot(), out);
        }
    }

    public IModel getProject() throws ProjectNotFoundException {
        checkProject();
        // Wraps the root model, kept under the key "ProjectModel", as its API object.
        return (IModel) ElementFactory.getInstance().getElement(
                (UModel) getEntityStore().getEntity("ProjectModel"));
    }

    public IModel getCurrentProject() throws ProjectNotFoundException {
        return getProject();
    }

    public boolean hasProject() {
        // The project counts as open when SystemConfig has a current project.
        return SystemConfig.instance.getProject() != null;
    }

    public void close() throws RuntimeException {
        // Closing with no project does nothing and tells no one.
        if (!hasProject()) {
            return;
        }
        JomtEntityStore store = getEntityStore();
        if (store.getFilePath() != null) {
            // A saved project gives up its file's lock; an untitled one has none.
            ProjectLockManager.getInstance().release(store.getFilePath());
        }
        // Detaches the listener before the project goes, so later store changes reach no one.
        prepareOpen();
        SystemConfig.projectHolder.setProject(null);
        openedAccessors.remove(this);
        // Uses the store taken before the project was cleared, so the event still names the closed
        // project.
        ProjectEvent event = wholeProjectEvent(store);
        for (ProjectEventListener listener : new ArrayList<ProjectEventListener>(projectListeners)) {
            listener.projectClosed(event);
        }
    }

    /**
     * Makes a new empty project, to be saved to the path.
     *
     * @param writable false to make the project read-only
     */
    public void create(String path, boolean writable) throws IOException {
        // Starts from a new untitled project and then gives it the path.
        create();
        getEntityStore().setFileInfo(new File(path));
        // The project is read-only exactly when writable is false.
        SystemConfig.instance.getProject().setReadOnlyMode(!writable);
    }

    public void create(String path) throws IOException {
        // The project is writable.
        create(path, true);
    }

    /**
     * Makes a new empty untitled project.
     */
    public void create() throws IOException {
        // Closes any current project first, which releases its lock and tells the listeners.
        close();
        Project project = new Project();
        UModelImp model = new UModelImp();
        model.setNameString("no_title");
        // The key "ProjectModel" is where getRoot, getProject and the language checks look for the
        // root.
        project.doc.putEntity("ProjectModel", model);
        project.doc.setTitle("no_title");
        // Detaches from any store still heard before the new project becomes current.
        prepareOpen();
        SystemConfig.projectHolder = ProjectHolderFactory.createProjectHolder();
        SystemConfig.projectHolder.setProject(project);
        // Once the project is current, attaches the listener and tells the listeners it opened.
        afterOpen();
        openedAccessors.add(this);
    }

    /**
     * Externalizing to a CC entry needs a version control server, which this program has none of.
     */
    public void create(String post, String ccEntry, boolean includingControlledModel)
            throws IOException, ProjectNotFoundException {
        // Always fails, whatever the arguments.
        throw new IOException("Externalizing to a CC entry is not available.");
    }

    public void create(String post, String ccEntry) throws IOException, ProjectNotFoundException {
        // Does not include the controlled model.
        create(post, ccEntry, false);
    }

    /**
     * Checks every open project: each element other than the roots has an owner in the project,
     * and each element of a kind that the model editor checks as it makes it keeps that check's
     * rules (a name, unique among its kind in its owner; an operation only needs a name).
     */
    public void validateProject() throws ProjectNotFoundException, InvalidEditingException {
        // Stops at the first element that breaks a rule, with an InvalidEditingException whose key
        // names the rule.
        checkProject();
        for (ProjectAccessorImp accessor : openedAccessors) {
            JomtEntityStore store = accessor.getEntityStore();
            for (Iterator it = store.entityIterator(); it.hasNext();) {
                Object entity = it.next();
                // Skips entities that are not model elements, and the keyed roots such as
                // "ProjectModel", which have no owner.
                if (!(entity instanceof UModelElement) || store.getKey((Entity) entity) != null) {
                    continue;
                }
                UModelElement element = (UModelElement) entity;
                // An owner that was removed from the store counts as no owner.
                if (element.getOwner() == null || !store.contains(element.getOwner())) {
                    throw new InvalidEditingException("invalidParent", element.getNameString() + " has no owner.");
                }
                try {
                    if (element instanceof UOperation) {
                        // Operations are only checked for a name, so two operations with the same
                        // name pass.
                        if (element.getNameString().equals("")) {
                            throw new UMLSemanticsException(UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE);
                        }
                    } else if (isCheckedOnCreate(element)) {
                        element.ensureWellFormed();
                    }
                } catch (UMLSemanticsException e) {
                    // The message is a key; the no-name key gives "noNameError", and every other
                    // semantics failure is reported as "nameDoubleError".
                    if (UMLSemanticsException.MODEL_ELEMENT_NO_NAME_ERROR_MESSAGE.equals(e.getMessage())) {
                        throw new InvalidEditingException("noNameError", "Name of the element should be input.");
                    }
                    throw new InvalidEditingException("nameDoubleError", "An element with the same name already exists.");
                }
            }
        }
    }

    /**
     * @return whether the model editor checks elements of this kind with ensureWellFormed as it
     *         makes them: not relations, association ends and return parameters, which need no
     *         name
     */
    private static boolean isCheckedOnCreate(UModelElement element) {
        // Of associations, only association classes are checked.
        if (element instanceof UAssociation) {
            return element instanceof UAssociationClass;
        }
        // Return parameters are not checked, since they need no name; any other parameter is.
        if (element instanceof UParameter) {
            return ((UParameter) element).getKind() != UParameterDirectionKind.RETURN;
        }
        // An association end is an attribute but is left out; packages, classifiers, tagged
        // values, constraints and template parameters are checked.
        return element instanceof UPackage || element instanceof UClassifier
                || (element instanceof UAttribute && !(element instanceof UAssociationEnd))
                || element instanceof UTaggedValue || element instanceof UConstraint
                || element instanceof UClassifierTemplateParameter;
    }

    /**
     * Loads the model of the project file, read-only, into a model named after the file.
     */
    public void addReferenceProject(String path) throws ProjectNotFoundException,
            InvalidEditingException {
        // Needs an open project and an existing file.
        checkProject();
        File file = existingFile(path);
        // References are keyed by absolute path, so the same file given by a relative path is
        // still found.
        if (getReferenceModels().containsKey(file.getAbsolutePath())) {
            throw new InvalidEditingException("referenceExists", path + " is already referenced.");
        }
        // A null model makes loadReference create one named after the file.
        edit(() -> loadReference(file, null));
    }

    /**
     * Removes the reference and the elements it loaded.
     */
    public void removeReferenceProject(String path) throws ProjectNotFoundException,
            InvalidEditingException {
        // Fails with "noReference" when no reference has this path.
        UModel model = getReferenceModel(path);
        // All the steps run as one edit, so a failure leaves the reference whole.
        edit(() -> {
            // Removes the loaded elements first, then detaches the model from the root before it
            // leaves the store.
            removeOwned(model);
            model.setOwner(null);
            getEntityStore().removeEntity(model);
            // Drops the path's model and time from the root.
            forget(model);
        });
    }

    /**
     * Reads the referenced file again; elements of the project that refer to its elements refer
     * to the new ones, and those that the file no longer holds leave the project.
     */
    public void updateReferenceProject(String path) throws ProjectNotFoundException,
            InvalidEditingException {
        // The model is kept and filled again, so the project's own references to it stay valid.
        UModel model = getReferenceModel(path);
        edit(() -> {
            // Keeps the removed entities by id, to match them with what the reload brings.
            Map<String, Entity> old = new HashMap<String, Entity>();
            for (Entity entity : removeOwned(model)) {
                old.put(entity.getId(), entity);
            }
            // Forgets the path before loading, so loadReference records it again with the file's
            // new time.
            forget(model);
            loadReference(new File(path), model);
            Map<Entity, Entity> replacements = new HashMap<Entity, Entity>();
            for (Entity entity : old.values()) {
                // Looks up, for each old entity, the store's entity that stands for it after the
                // reload.
                replacements.put(entity, getEntityStore().findCounterpart(entity, getEntityStore()));
            }
            // Every entity of the project has its references to old entities redirected through
            // the replacements map.
            for (Iterator it = getEntityStore().entityIterator(); it.hasNext();) {
                Entity entity = (Entity) it.next();
                JomtEntityStore.copyState(entity, entity, replacements);
            }
        });
    }

    /**
     * Ends the reference but keeps its elements, which become the project's own and writable.
     */
    public void clearReferenceProject(String path) throws ProjectNotFoundException,
            InvalidEditingException {
        // Fails with "noReference" when no reference has this path.
        UModel model = getReferenceModel(path);
        edit(() -> {
            forget(model);
            // The elements stay under the same model, now writable and no longer tracked.
            setReadOnly(model, false);
        });
    }

    public void changeReferenceProject(String oldPath, String newPath)
            throws ProjectNotFoundException, InvalidEditingException {
        // Checking the new file first leaves the old reference in place when the new path names no
        // file.
        existingFile(newPath);
        // Each step is its own edit unless a transaction is already open, so a failure in
        // addReferenceProject leaves the old reference removed.
        removeReferenceProject(oldPath);
        addReferenceProject(newPath);
    }

    public String[] getReferenceProjectPaths() throws ProjectNotFoundException {
        checkProject();
        // Absolute paths, in the order the references were added.
        return getReferenceModels().keySet().toArray(new String[0]);
    }

    public int getReferenceProjectStatus(String path) throws ProjectNotFoundException {
        checkProject();
        File file = new File(path);
        // Times are kept under absolute paths, so a relative path still finds its record.
        String time = getRoot().getReferenceTimes().get(file.getAbsolutePath());
        // A path never referenced, or a file that no longer exists, reports NOT_FOUND.
        if (time == null || !file.exists()) {
            return REFERENCE_PROJECT_STATUS_NOT_FOUND;
        }
        // Any difference counts as stale: recorded "1000" against a file time of 2000 gives
        // NEED_UPDATE.
        return Long.parseLong(time) == file.lastModified() ? REFERENCE_PROJECT_STATUS_LATEST
                : REFERENCE_PROJECT_STATUS_NEED_UPDATE;
    }

    /**
     * Takes the project file's elements into the project: new ones are added, the others take
     * the file's values; the project keeps its name.
     *
     * @param excludeNewAddedInApplication true to remove the elements of the project that the
     *        file does not hold
     */
    public void easyMerge(String path, boolean excludeNewAddedInApplication)
            throws ProjectNotFoundException, InvalidEditingException {
        checkProject();
        // The file is read outside the edit, so a file that can't be read changes nothing.
        JomtEntityStore other = readProject(existingFile(path));
        JomtEntityStore store = getEntityStore();
        // Remembers the project name, which the copied root state would otherwise replace.
        String name = getRoot().getNameString();
        edit(() -> {
            Map<Entity, Entity> counterparts = new HashMap<Entity, Entity>();
            for (Iterator it = other.entityIterator(); it.hasNext();) {
                Entity entity = (Entity) it.next();
                // Looks up the project's entity that stands for the file's entity.
                Entity counterpart = store.findCounterpart(entity, other);
                if (counterpart == null) {
                    // An entity with no counterpart is made fresh with the same class and id, and
                    // under the same key when keyed; its class needs a no-argument constructor.
                    counterpart = entity.getClass().getDeclaredConstructor().newInstance();
                    counterpart.setId(entity.getId());
                    String key = other.getKey(entity);
                    if (key != null) {
                        store.putEntity(key, counterpart);
                    } else {
                        store.addEntity(counterpart);
                    }
                }
                // Maps every file entity, new or found, so the copy below can redirect references.
                counterparts.put(entity, counterpart);
            }
            for (Map.Entry<Entity, Entity> pair : counterparts.entrySet()) {
                // Copies each file entity's state onto its counterpart, with references into the
                // file's store turned into the project's entities.
                JomtEntityStore.copyState(pair.getKey(), pair.getValue(), counterparts);
            }
            // Keyed entities are never removed; only unkeyed ones that no file entity maps to go,
            // and only when asked.
            for (Iterator it = store.entityIterator(); it.hasNext();) {
                Entity entity = (Entity) it.next();
                if (excludeNewAddedInApplication && !counterparts.containsValue(entity)
                        && store.getKey(entity) == null) {
                    store.removeEntity(entity);
                }
            }
            // Runs the desktop program's UML correction command on the merged project, in the same
            // edit.
            CorrectUML2Command links = new CorrectUML2Command();
            links.setProject(SystemConfig.instance.getProject());
            new CommandRunnable(this, links).run();
            // Puts back the remembered project name.
            getRoot().setNameString(name);
        });
    }

    /**
     * Shows how the project file differs from the project, through the compare command.
     *
     * @throws InvalidUsingException when the project is read-only
     */
    public void easyCompare(String path) throws ProjectNotFoundException,
            InvalidEditingException, InvalidUsingException {
        checkProject();
        // A read-only project is refused before the file is even checked.
        if (SystemConfig.instance.getProject().isReadOnlyMode()) {
            throw new InvalidUsingException("The project is read-only.");
        }
        CompareProjectCommand command = new CompareProjectCommand();
        // The command gets the file's absolute path as its argument.
        command.setArgumentString(existingFile(path).getAbsolutePath());
        try {
            // Runs the compare on the event thread and waits for it; any failure is reported as
            // "hasException".
            SwingUtilities.invokeAndWait(new CompareProjectRunnable(this, command));
        } catch (Exception e) {
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }

    public ITransactionManager getTransactionManager() {
        return transactionManager;
    }

    public IModelEditorFactory getModelEditorFactory() {
        // Each call gives a new model editor.
        return () -> new ModelEditorImpl();
    }

    /**
     * This program offers no diagram editing through the API.
     */
    public IDiagramEditorFactory getDiagramEditorFactory() {
        // Always null.
        return null;
    }

    public INamedElement[] findElements(Class klass, String name) throws ProjectNotFoundException {
        // The name is a regular expression that must match the whole name: "Class.*" finds
        // "Class1", but "lass" does not.
        Pattern pattern = Pattern.compile(name);
        return findElements(element -> klass.isInstance(element)
                && pattern.matcher(element.getName()).matches());
    }

    public INamedElement[] findElements(Class type) throws ProjectNotFoundException {
        // Keeps every named element of the type, whatever its name.
        return findElements(element -> type.isInstance(element));
    }

    /**
     * @return the named elements of the project that the finder chooses, in the order they were
     *         added
     */
    public INamedElement[] findElements(ModelFinder finder) throws ProjectNotFoundException {
        // Fails with ProjectNotFoundException when no project is open.
        checkProject();
        List<INamedElement> found = new ArrayList<INamedElement>();
        for (Iterator it = getEntityStore().entityIterator(); it.hasNext();) {
            Object entity = it.next();
            // Only model elements are wrapped; presentations and other entities are never found.
            if (entity instanceof UModelElement) {
                Object element = ElementFactory.getInstance().wrap(entity);
                if (element instanceof INamedElement && finder.isTarget((INamedElement) element)) {
                    found.add((INamedElement) element);
                }
            }
        }
        return found.toArray(new INamedElement[0]);
    }

    public int getProjectModelVersion() throws ProjectNotFoundException {
        checkProject();
        ModelManageInfo info = getEntityStore().getModelManageInfo();
        // A project without management info reports the program's own model version.
        return info == null ? ProductInfo.getModelVersion() : info.getCurrentModelVersion();
    }

    public String getAstahEdition() {
        return ProductInfo.getProductEdition();
    }

    public String getAstahVersion() {
        return ProductInfo.getProductVersion();
    }

    public String getProjectPath() throws ProjectNotFoundException {
        checkProject();
        return getEntityStore().getFilePath();
    }

    public String getAstahInstallPath() {
        return AppEnvironment.getInstalledPath();
    }

    public int getAstahModelVersion() {
        return ProductInfo.getModelVersion();
    }

    public String getAstahAPIVersion() {
        return ProductInfo.getApiVersion();
    }

    public int getAstahAPIModelVersion() {
        return ProductInfo.getApiModelVersion();
    }

    /**
     * @return the views of the running desktop program
     * @throws InvalidUsingException when the program runs without its windows
     */
    public IViewManager getViewManager() throws InvalidUsingException {
        if (SystemConfig.application == null) {
            throw new InvalidUsingException("There are no views without the program's windows.");
        }
        return () -> DiagramViewManagerImpl.getInstance();
    }

    public void addProjectEventListener(ProjectEventListener listener) {
        projectListeners.add(listener);
    }

    public void removeProjectEventListener(ProjectEventListener listener) {
        projectListeners.remove(listener);
    }

    public void addEntityEditListener(EntityEditListener listener) {
        editListeners.add(listener);
    }

    public void removeEntityEditListener(EntityEditListener listener) {
        editListeners.remove(listener);
    }

    /**
     * @return the element with the id, else the presentation with the id on a diagram, else null
     */
    public IEntity getEntity(String id) {
        // The finder records what it meets while it is asked, so the list that findElements
        // returns is not needed.
        IdModelFinder finder = new IdModelFinder(id);
        try {
            findElements(finder);
        } catch (ProjectNotFoundException e) {
            // With no project there is nothing to find.
            return null;
        }
        return finder.getFoundEntity();
    }

    public boolean isProjectModified() {
        // False when no project is open.
        return hasProject() && getEntityStore().isModified();
    }

    /**
     * @return whether the element is one of the current project's
     */
    public boolean containsElement(IElement element) {
        // False when no project is open.
        return hasProject() && getEntityStore().contains(ElementFactory.unwrap(element));
    }

    JomtEntityStore getEntityStore() {
        Project project = SystemConfig.instance.getProject();
        // Null when no project is current, so callers that skip checkProject must check for null.
        return project == null ? null : project.doc;
    }

    /**
     * Called before a project becomes the current one: stops hearing the old one.
     */
    void prepareOpen() {
        // Detaching only once keeps a second call from failing on an already-cleared store.
        if (listenedStore != null) {
            listenedStore.removeEntityStoreListener(storeListener);
            listenedStore = null;
        }
    }

    /**
     * Called once a project has become the current one: hears its edits and tells the listeners
     * that it opened.
     */
    void afterOpen() {
        // Hears the store that is current now, so this must follow the project change.
        listenedStore = getEntityStore();
        listenedStore.addEntityStoreListener(storeListener);
        ProjectEvent event = wholeProjectEvent(listenedStore);
        for (ProjectEventListener listener : new ArrayList<ProjectEventListener>(projectListeners)) {
            listener.projectOpened(event);
        }
    }

    /**
     * An open through the desktop program's open command does not tell this accessor: it hears
     * the project that opened now.
     */
    private void afterCommandOpen() {
        // Only a changed store is heard again and announced, so reopening into the same store
        // tells the listeners nothing.
        if (listenedStore != getEntityStore()) {
            prepareOpen();
            afterOpen();
        }
    }

    private static ProjectEvent wholeProjectEvent(JomtEntityStore store) {
        // An event with no edit units, standing for the whole store.
        return new ProjectEventImpl(new EntityStoreEvent(store, new EntityEditUnit[0], true));
    }

    private void checkProject() throws ProjectNotFoundException {
        if (!hasProject()) {
            throw new ProjectNotFoundException("No project is open.");
        }
    }

    private static File existingFile(String path) throws ProjectNotFoundException {
        // Null paths and directories are refused.
        if (path == null || !new File(path).isFile()) {
            throw new ProjectNotFoundException("No project file " + path);
        }
        // Absolute, so reference maps and locks use one form of each path.
        return new File(path).getAbsoluteFile();
    }

    /**
     * A separate store, so reading never touches the current project.
     */
    private static JomtEntityStore readProject(File file) throws InvalidEditingException {
        JomtEntityStore store = new JomtEntityStore();
        try {
            store.loadFile(file.getPath());
        } catch (Exception e) {
            // Any load failure becomes "hasException" with the cause's message.
            throw new InvalidEditingException("hasException", e.getMessage());
        }
        return store;
    }

    private UModelImp getRoot() {
        // The root is kept under the key "ProjectModel"; create() puts a UModelImp there.
        return (UModelImp) getEntityStore().getEntity("ProjectModel");
    }

    private Map<String, UModel> getReferenceModels() {
        return getRoot().getReferenceModels();
    }

    private UModel getReferenceModel(String path) throws ProjectNotFoundException,
            InvalidEditingException {
        checkProject();
        // Looked up by absolute path, like every other use of the reference map.
        UModel model = getReferenceModels().get(new File(path).getAbsolutePath());
        if (model == null) {
            throw new InvalidEditingException("noReference", path + " is not referenced.");
        }
        return model;
    }

    /**
     * Loads the file's elements under the model (a new one named after the file when null) and
     * records when the file was read.
     */
    private void loadReference(File file, UModel model) throws InvalidEditingException {
        // The file is read into its own store first, so a file that can't be read adds nothing.
        JomtEntityStore other = readProject(file);
        JomtEntityStore store = getEntityStore();
        if (model == null) {
            model = new UModel();
            // Drops only the last extension: "lib.v2.asta" gives a model named "lib.v2".
            model.setNameString(file.getName().replaceFirst("\\.[^.]*$", ""));
            store.addEntity(model);
            // A new reference model sits directly under the project's root.
            model.setOwner(getRoot());
        }
        Map<Entity, Entity> replacements = new HashMap<Entity, Entity>();
        List<Entity> moved = new ArrayList<Entity>();
        for (Iterator it = other.entityIterator(); it.hasNext();) {
            Entity entity = (Entity) it.next();
            // Keyed entities such as roots and profiles stay behind; the file's "ProjectModel"
            // maps to the reference model and any other to the project's matching keyed entity.
            if (other.getKey(entity) != null) {
                Entity counterpart = store.findCounterpart(entity, other);
                replacements.put(entity, "ProjectModel".equals(other.getKey(entity)) ? model : counterpart);
            } else if (store.contains(entity) || store.findCounterpart(entity, other) != null) {
                throw new InvalidEditingException("referenceExists", file + " holds elements of the project.");
            } else {
                moved.add(entity);
            }
        }
        for (Entity entity : moved) {
            store.addEntity(entity);
            // Moved entities keep their own state but now point at the project's keyed entities
            // and the reference model.
            JomtEntityStore.copyState(entity, entity, replacements);
        }
        // Rebuilt from scratch, so the model owns just what this load brought.
        model.getOwnedElements().clear();
        for (Entity entity : moved) {
            // Only moved elements now owned by the model join its list; deeper ones stay with
            // their own owners.
            if (entity instanceof UModelElement && ((UModelElement) entity).getOwner() == model) {
                model.getOwnedElements().add((UModelElement) entity);
            }
        }
        // Everything under the model, at any depth, becomes read-only.
        setReadOnly(model, true);
        getReferenceModels().put(file.getAbsolutePath(), model);
        // The time is kept as text, which getReferenceProjectStatus parses back into a long.
        getRoot().getReferenceTimes().put(file.getAbsolutePath(), String.valueOf(file.lastModified()));
    }

    private void forget(UModel model) {
        // Iterates a copy of the entries, so removing from the map does not disturb the loop;
        // every path that uses this model is dropped.
        for (Map.Entry<String, UModel> entry : new ArrayList<Map.Entry<String, UModel>>(getReferenceModels().entrySet())) {
            if (entry.getValue() == model) {
                getReferenceModels().remove(entry.getKey());
                getRoot().getReferenceTimes().remove(entry.getKey());
            }
        }
    }

    /**
     * Marks the element and those it owns, at any depth, read-only or writable.
     */
    private static void setReadOnly(UModelElement element, boolean readOnly) {
        element.setReadOnly(readOnly);
        // Recursion follows ownership, so its depth is the depth of the element tree.
        for (UModelElement owned : element.getOwnedElements()) {
            setReadOnly(owned, readOnly);
        }
    }

    /**
     * Removes the elements owned by the element, at any depth, and the presentations of the
     * diagrams among them, from the project.
     *
     * @return the entities removed
     */
    private List<Entity> removeOwned(UModelElement element) {
        List<Entity> removed = new ArrayList<Entity>();
        // Goes depth first, so an element's owned elements come before it in the returned list.
        for (UModelElement owned : element.getOwnedElements()) {
            removed.addAll(removeOwned(owned));
            if (owned instanceof UDiagram) {
                // A diagram's presentations are removed with it.
                removed.addAll(((UDiagram) owned).getPresentations());
            }
            removed.add(owned);
        }
        // The element itself stays in the store; only what it owns is removed.
        element.getOwnedElements().clear();
        for (Entity entity : removed) {
            getEntityStore().removeEntity(entity);
        }
        return removed;
    }

    /**
     * Lets edits be lambdas that throw checked exceptions.
     */
    private interface Edit {
        void run() throws Exception;
    }

    /**
     * Runs the edit in a transaction of its own unless one has begun; a failed edit is undone.
     */
    private void edit(Edit edit) throws InvalidEditingException {
        JomtEntityStore store = getEntityStore();
        // Inside a transaction already begun, the caller's transaction is left for the caller to
        // end or abort.
        boolean own = !store.isInTransaction();
        if (own) {
            store.beginTransaction();
        }
        try {
            edit.run();
            if (own) {
                // Ends only a transaction this call began.
                store.endTransaction();
            }
        } catch (Exception e) {
            if (own) {
                // A failure undoes this call's own transaction; in a caller's transaction the
                // caller must abort.
                store.abortTransaction();
            }
            if (e instanceof InvalidEditingException) {
                throw (InvalidEditingException) e;
            }
            // Any other failure becomes "hasException" with its message.
            throw new InvalidEditingException("hasException", e.getMessage());
        }
    }
}
