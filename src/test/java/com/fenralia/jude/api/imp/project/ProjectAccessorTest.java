/*
 * Exercises the API's ProjectAccessor without the desktop window: opening, saving and closing
 * project files, refusing bad or locked ones, finding elements, listener events, reference
 * projects, merging and comparing, XMI export and import, validation and transactions. Each test
 * gets a fresh temporary home and its own copy of the bundled sample project. The accessor comes
 * from the factory and is closed after each test, so no project carries over. Edits go through the
 * transaction manager; rename sets a name on the underlying model element between the begin and
 * end calls, and the tests observe the modified flag and the edit events that follow.
 */
package com.fenralia.jude.api.imp.project;

import static org.junit.Assert.*;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.exception.NonCompatibleException;
import com.fenralia.jude.api.inf.exception.ProjectLockedException;
import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IAssociation;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;
import com.fenralia.jude.api.inf.project.ProjectEditUnit;
import com.fenralia.jude.api.inf.project.ProjectEvent;
import com.fenralia.jude.api.inf.project.ProjectEventListener;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.IUElement;

public class ProjectAccessorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ProjectAccessor accessor;

    private File sample;

    @Before
    public void setUp() throws Exception {
        // Set before the accessor is fetched, so each test runs against its own home directory.
        System.setProperty("user.home", folder.getRoot().getPath());
        accessor = ProjectAccessorFactory.getProjectAccessor();
        // Every test edits or saves only this copy, never the classpath resource.
        sample = copySample("sample.asta");
    }

    @After
    public void tearDown() {
        // Closes whatever project a test left open, so the next test starts with none.
        accessor.close();
    }

    private File copySample(String name) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (InputStream in = getClass().getResourceAsStream("/projects/sample.asta")) {
            // Each copy has the same content as the bundled sample, so the reference project test
            // starts from three identical files; REPLACE_EXISTING lets a name be copied again.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Bypasses the model editor by casting the API element to IUElement and renaming its
     * underlying UModelElement. The call must sit inside a transaction, as done here.
     */
    private void rename(INamedElement element, String name) {
        accessor.getTransactionManager().beginTransaction();
        ((UModelElement) ((IUElement) element).getUElement()).setNameString(name);
        accessor.getTransactionManager().endTransaction();
    }

    @Test
    public void createsSavesClosesAndOpensProjects() throws Exception {
        // A new project is named no_title until it is saved under a file name.
        accessor.create();
        assertTrue(accessor.hasProject());
        assertEquals("no_title", accessor.getProject().getName());
        File saved = new File(folder.getRoot(), "new.asta");
        accessor.saveAs(saved.getPath());
        accessor.close();
        assertFalse(accessor.hasProject());

        accessor.open(sample.getPath());
        assertEquals("sample", accessor.getCurrentProject().getName());
        assertEquals(sample.getAbsolutePath(), accessor.getProjectPath());
        // The bundled sample file carries model version 40.
        assertEquals(40, accessor.getProjectModelVersion());
        assertFalse(accessor.isProjectModified());
        rename(accessor.findElements(IClass.class, "Order")[0], "Invoice");
        assertTrue(accessor.isProjectModified());
        accessor.save();
        // save writes back to the opened sample path and clears the modified flag.
        assertFalse(accessor.isProjectModified());

        try (InputStream in = new FileInputStream(sample)) {
            // A project opened from a stream has no path, yet it holds the Invoice rename saved
            // above.
            accessor.open(in);
        }
        assertNull(accessor.getProjectPath());
        assertEquals(1, accessor.findElements(IClass.class, "Invoice").length);
        accessor.open(saved.getPath());
        assertEquals("new", accessor.getProject().getName());
    }

    @Test
    public void refusesMissingForeignAndLockedFiles() throws Exception {
        try {
            accessor.open(new File(folder.getRoot(), "missing.asta").getPath());
            fail();
        } catch (ProjectNotFoundException e) {
            // expected
        }
        File text = folder.newFile("text.asta");
        // Both plain text and a bare project element are refused with an IOException, and neither
        // leaves a project open.
        for (String content : new String[] { "not a project", "<project/>" }) {
            Files.write(text.toPath(), content.getBytes(StandardCharsets.UTF_8));
            try {
                accessor.open(text.getPath());
                fail();
            } catch (IOException e) {
                assertFalse(accessor.hasProject());
            }
        }
        // A model version the program does not know makes importXMI throw NonCompatibleException.
        Files.write(text.toPath(), "<project modelVersion=\"99\"/>".getBytes(StandardCharsets.UTF_8));
        try {
            accessor.importXMI(text.getPath());
            fail();
        } catch (NonCompatibleException e) {
            assertFalse(accessor.hasProject());
        }
        // An outside sleep process gives a live process id to write into the lock file; this needs
        // a sleep command on the system.
        Process other = new ProcessBuilder("sleep", "60").start();
        try {
            // On the usual JVMs the runtime name has the form pid@host; the part after @ is the
            // host.
            String host = ManagementFactory.getRuntimeMXBean().getName().split("@")[1];
            // The lock file sits beside the project as its path plus .lock and names a living
            // process. Opening with true is refused, while opening with false goes ahead.
            Files.write(new File(sample.getPath() + ".lock").toPath(),
                    (other.pid() + "@" + host).getBytes(StandardCharsets.UTF_8));
            try {
                accessor.open(sample.getPath(), true);
                fail();
            } catch (ProjectLockedException e) {
                assertFalse(accessor.hasProject());
            }
            accessor.open(sample.getPath(), false);
            assertTrue(accessor.hasProject());
        } finally {
            other.destroy();
        }
        // Once that process has ended, the same lock file no longer blocks opening with true.
        other.waitFor();
        accessor.open(sample.getPath(), true);
        assertTrue(accessor.hasProject());
    }

    @Test
    public void findsElementsAndPresentations() throws Exception {
        accessor.open(sample.getPath());
        INamedElement[] classes = accessor.findElements(IClass.class);
        // The sample holds two classes, Customer first and then Order, in the shop package.
        assertEquals(2, classes.length);
        assertEquals("shop::Customer", classes[0].getFullName("::"));
        assertEquals("shop", classes[0].getOwner().toString());
        // The name pattern C.* matches one named element.
        assertEquals(1, accessor.findElements(INamedElement.class, "C.*").length);
        // A filter that rejects everything yields an empty array, not null.
        assertEquals(0, accessor.findElements(element -> false).length);
        assertEquals(3, accessor.getProject().getOwnedElements().length);
        // getEntity looks up by id: order is the Order class, p2 is its presentation, and an
        // unknown id returns null.
        assertSame(classes[1], accessor.getEntity("order"));
        IPresentation presentation = (IPresentation) accessor.getEntity("p2");
        assertEquals("Order", presentation.getLabel());
        assertSame(classes[1], presentation.getModel());
        assertNull(accessor.getEntity("nothing"));
    }

    @Test
    public void tellsListenersOfOpensClosesAndEdits() throws Exception {
        List<String> heard = new ArrayList<String>();
        ProjectEventListener listener = new ProjectEventListener() {
            public void projectOpened(ProjectEvent event) {
                heard.add("opened");
            }

            public void projectClosed(ProjectEvent event) {
                heard.add("closed");
            }

            public void projectChanged(ProjectEvent event) {
                heard.add("changed");
            }
        };
        accessor.addProjectEventListener(listener);
        accessor.addEntityEditListener(event -> {
            for (ProjectEditUnit unit : event.getProjectEditUnit()) {
                heard.add(unit.getOperation() + " " + unit.getEntity());
            }
        });
        accessor.open(sample.getPath());
        rename(accessor.findElements(IClass.class, "Order")[0], "Invoice");
        accessor.close();
        accessor.removeProjectEventListener(listener);
        // The expected order is opened, then the edit unit for the renamed class, printed with its
        // new name, then changed, then closed.
        assertEquals("[opened, " + ProjectEditUnit.MODIFY + " Invoice, changed, closed]", heard.toString());
    }

    @Test
    public void keepsReferenceProjects() throws Exception {
        // Both files start as copies of the sample. reduced loses Order and is saved, and it is
        // later copied over library to stand as a changed library.
        File library = copySample("library.asta");
        File reduced = copySample("reduced.asta");
        accessor.open(reduced.getPath());
        accessor.getTransactionManager().beginTransaction();
        accessor.getModelEditorFactory().getBasicModelEditor().delete((IClass) accessor.getEntity("order"));
        accessor.getTransactionManager().endTransaction();
        accessor.save();
        // A new project that references library; the stored path is absolute.
        accessor.create();
        accessor.addReferenceProject(library.getPath());
        assertArrayEquals(new String[] { library.getAbsolutePath() }, accessor.getReferenceProjectPaths());
        assertEquals(ProjectAccessor.REFERENCE_PROJECT_STATUS_LATEST, accessor.getReferenceProjectStatus(library.getPath()));
        INamedElement customer = accessor.findElements(IClass.class, "Customer")[0];
        // Referenced elements are named under the file's base name library and are read-only.
        assertEquals("library::shop::Customer", customer.getFullName("::"));
        assertTrue(customer.isReadOnly());

        Files.copy(reduced.toPath(), library.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Moves the modification time five seconds ahead so the status check sees a file newer
        // than the one that was added.
        library.setLastModified(library.lastModified() + 5000);
        assertEquals(ProjectAccessor.REFERENCE_PROJECT_STATUS_NEED_UPDATE, accessor.getReferenceProjectStatus(library.getPath()));
        // After the update, the library's Order is gone and Customer remains.
        accessor.updateReferenceProject(library.getPath());
        assertEquals(ProjectAccessor.REFERENCE_PROJECT_STATUS_LATEST, accessor.getReferenceProjectStatus(library.getPath()));
        assertEquals(0, accessor.findElements(IClass.class, "Order").length);
        assertEquals(1, accessor.findElements(IClass.class, "Customer").length);

        File other = copySample("other.asta");
        accessor.changeReferenceProject(library.getPath(), other.getPath());
        assertArrayEquals(new String[] { other.getAbsolutePath() }, accessor.getReferenceProjectPaths());
        // Clearing drops the path but keeps the elements as the project's own, now editable; a
        // path no longer referenced reports NOT_FOUND.
        accessor.clearReferenceProject(other.getPath());
        assertEquals(0, accessor.getReferenceProjectPaths().length);
        assertFalse(accessor.findElements(IClass.class, "Customer")[0].isReadOnly());
        assertEquals(ProjectAccessor.REFERENCE_PROJECT_STATUS_NOT_FOUND, accessor.getReferenceProjectStatus(other.getPath()));

        try {
            // With the cleared elements still in the project, adding the library again is refused
            // with key referenceExists.
            accessor.addReferenceProject(library.getPath());
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("referenceExists", e.getKey());
        }
        // In a fresh project, adding and then removing the library leaves no classes behind,
        // unlike clearing above.
        accessor.create();
        accessor.addReferenceProject(library.getPath());
        accessor.removeReferenceProject(library.getPath());
        assertEquals(0, accessor.findElements(IClass.class).length);
    }

    @Test
    public void mergesAndComparesProjectFiles() throws Exception {
        accessor.open(sample.getPath());
        rename(accessor.findElements(IClass.class, "Order")[0], "Invoice");
        File renamed = new File(folder.getRoot(), "renamed.asta");
        // renamed.asta holds Invoice while the sample still holds Order.
        accessor.saveAs(renamed.getPath());

        accessor.open(sample.getPath());
        // create replaces the sample opened just before, so the merge below goes into an empty
        // project.
        accessor.create();
        String root = accessor.getProject().getId();
        // Merging with false adds the Invoice class but keeps the target project's name and root
        // id.
        accessor.easyMerge(renamed.getPath(), false);
        assertEquals(1, accessor.findElements(IClass.class, "Invoice").length);
        assertEquals("no_title", accessor.getProject().getName());
        assertEquals(root, accessor.getProject().getId());
        accessor.validateProject();

        accessor.open(sample.getPath());
        // Merging with true into the sample renames the element with id order to Invoice.
        accessor.easyMerge(renamed.getPath(), true);
        assertEquals("Invoice", accessor.getEntity("order").toString());

        // The command log is cleared so the count read below belongs to this compare alone.
        SystemConfig.commandLog.clear();
        accessor.easyCompare(sample.getPath());
        assertEquals("1", SystemConfig.commandLog.get("CompareProjectCommand"));
        // Takes the first showing window as the compare dialog; this holds only when no other
        // window is showing.
        JDialog shown = (JDialog) Arrays.stream(Window.getWindows()).filter(Window::isShowing).findFirst().get();
        assertEquals("The differences among two projects.", shown.getTitle());
        shown.dispose();
        File text = folder.newFile("text.asta");
        try {
            // An empty file is refused with InvalidEditingException, and the compare count stays
            // at 1, so no second compare command ran.
            accessor.easyCompare(text.getPath());
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("1", SystemConfig.commandLog.get("CompareProjectCommand"));
        }
    }

    @Test
    public void exportsAndImportsXmi() throws Exception {
        accessor.open(sample.getPath());
        IClass customer = (IClass) accessor.findElements(IClass.class, "Customer")[0];
        IClass order = (IClass) accessor.findElements(IClass.class, "Order")[0];
        var editor = accessor.getModelEditorFactory().getBasicModelEditor();
        accessor.getTransactionManager().beginTransaction();
        // Adds an attribute, an operation with a parameter, a generalization and an association,
        // so the XMI round trip below has each kind to carry.
        editor.createAttribute(customer, "last", order);
        editor.createParameter(editor.createOperation(order, "pay", "int"), "by", customer);
        editor.createGeneralization(customer, order, "");
        editor.createAssociation(customer, order, "places", "buyer", "orders");
        accessor.getTransactionManager().endTransaction();
        accessor.validateProject();
        File saved = new File(folder.getRoot(), "saved.asta");
        accessor.saveAs(saved.getPath());
        File xmi = new File(folder.getRoot(), "sample.xmi");
        accessor.exportXMI(xmi.getPath());
        String text = new String(Files.readAllBytes(xmi.toPath()), StandardCharsets.UTF_8);
        // The export must start with an XML declaration followed by an XMI root in the XMI 2.1
        // namespace.
        assertTrue(text, text.matches("(?s)<\\?xml[^>]*>\\s*<xmi:XMI [^>]*xmlns:xmi=\"http://schema.omg.org/spec/XMI/2.1\".*"));
        assertTrue(text.contains("xmlns:uml=") && text.contains("<uml:Model "));
        accessor.close();
        // importXMI also reads a saved project file; the int return type then shows up as a third
        // class.
        accessor.importXMI(saved.getPath());
        assertEquals("[Customer, Order, int]", Arrays.toString(accessor.findElements(IClass.class)));
        assertEquals("shop::Customer", accessor.findElements(IClass.class)[0].getFullName("::"));
        // The one-argument form refuses the exported XMI with an IOException and a missing path
        // with ProjectNotFoundException; the assert tells the two cases apart by the file
        // extension.
        for (String path : new String[] { xmi.getPath(), "missing.asta" }) {
            try {
                accessor.importXMI(path);
                fail();
            } catch (IOException | ProjectNotFoundException e) {
                assertEquals(path.endsWith("xmi"), e instanceof IOException);
            }
        }
        // The two-argument form with false does read the exported XMI, and the result has no file
        // path.
        accessor.importXMI(xmi.getPath(), false);
        assertNull(accessor.getProjectPath());
        customer = (IClass) accessor.findElements(IClass.class, "Customer")[0];
        assertEquals("shop::Customer", customer.getFullName("::"));
        assertEquals("last Order", customer.getAttributes()[0] + " " + customer.getAttributes()[0].getType());
        assertEquals("Order", customer.getGeneralizations()[0].getSuperType().getName());
        var pay = ((IClass) accessor.findElements(IClass.class, "Order")[0]).getOperations()[0];
        assertEquals("pay int by Customer", pay + " " + pay.getReturnType() + " " + pay.getParameters()[0] + " "
                + pay.getParameters()[0].getType());
        var ends = ((IAssociation) accessor.findElements(IAssociation.class, "places")[0]).getMemberEnds();
        assertEquals("buyer Customer orders Order", ends[0] + " " + ends[0].getType() + " " + ends[1] + " " + ends[1].getType());
        // With no path, save throws an IOException, leaves the XMI file unchanged and keeps the
        // project modified.
        try {
            accessor.save();
            fail();
        } catch (IOException e) {
            assertEquals(text, new String(Files.readAllBytes(xmi.toPath()), StandardCharsets.UTF_8));
            assertTrue(accessor.isProjectModified());
        }

        File zip = new File(folder.getRoot(), "sample.zip");
        // A zip holding the exported XMI as its one entry, which importXMI reads when passed true.
        try (ZipOutputStream out = new ZipOutputStream(new java.io.FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("sample.xmi"));
            out.write(Files.readAllBytes(xmi.toPath()));
        }
        accessor.importXMI(zip.getPath(), true);
        assertEquals(1, accessor.findElements(IClass.class, "Customer").length);
    }

    @Test
    public void validatesAndTellsTheProductAndUndoesTransactions() throws Exception {
        accessor.open(sample.getPath());
        accessor.validateProject();
        assertEquals("Professional", accessor.getAstahEdition());
        assertEquals("1.0", accessor.getAstahAPIVersion());
        accessor.getTransactionManager().beginTransaction();
        ((UModelElement) ((IUElement) accessor.getEntity("order")).getUElement()).setNameString("");
        assertTrue(accessor.getTransactionManager().isInTransaction());
        try {
            accessor.validateProject();
            fail();
        } catch (InvalidEditingException e) {
            assertEquals("noNameError", e.getKey());
        }
        accessor.getTransactionManager().abortTransaction();
        assertEquals("Order", accessor.getEntity("order").toString());
        accessor.create();
        accessor.getTransactionManager().beginTransaction();
        var editor = accessor.getModelEditorFactory().getBasicModelEditor();
        editor.createClass(accessor.getProject(), "Made");
        IClass other = editor.createClass(accessor.getProject(), "Other");
        accessor.getTransactionManager().endTransaction();
        // Renaming Other to Made gives a duplicate name, nameDoubleError, and renaming it to an
        // empty name gives noNameError.
        for (String name : new String[] { "Made", "" }) {
            rename(other, name);
            try {
                accessor.validateProject();
                fail();
            } catch (InvalidEditingException e) {
                assertEquals(name.isEmpty() ? "noNameError" : "nameDoubleError", e.getKey());
            }
        }
        try {
            // Without a window, asking for the view manager throws InvalidUsingException.
            accessor.getViewManager();
            fail();
        } catch (InvalidUsingException e) {
            // no windows here
        }
    }
}
