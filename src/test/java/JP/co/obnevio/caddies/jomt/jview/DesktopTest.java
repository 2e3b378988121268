/*
 * Drives the running desktop program from JUnit. The program is started once with a project path
 * that does not exist yet. Before each test, a project copied from the test resources is opened
 * over that path. Helpers post work to the Swing event thread with invokeAndWait, synthesise mouse
 * and key events, open diagrams by double-clicking the model tree, and paint a view into an image
 * to look for colours. The tests cover opening a diagram, drag snapping and arrow-key moves,
 * in-place name editing with content assist, and the diagram view manager API. ScreensTest reuses
 * reopen, onEdt and openInTree, and this class uses ScreensTest.answer to close modal dialogs.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static org.junit.Assert.*;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.JudeRunner;
import JP.co.obnevio.caddies.jomt.jmodel.RectPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewElementBase;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.exception.InvalidEditingException;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;
import com.fenralia.jude.api.inf.view.DiagramDropTargetListener;
import com.fenralia.jude.api.inf.view.IDiagramViewManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.IUElement;

/**
 * Runs the desktop program on a project with a class diagram holding a package, three classes,
 * a line and a note, and works it as a user would.
 */
public class DesktopTest {
    /**
     * A class rule, so one temporary folder serves as home and holds the project file for every
     * test, and is removed after the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set once in start, then reused by every reopen and by the save-and-reopen checks.
     */
    private static File project;

    @BeforeClass
    public static void start() throws Exception {
        // The home is moved before the program starts, so whatever it writes under the user's home
        // lands in the temporary folder.
        System.setProperty("user.home", folder.getRoot().getPath());
        project = new File(folder.getRoot(), "desktop.asta");
        // The file is not there yet: the program says so and goes on with a new project.
        JudeRunner.main(new String[] { project.getPath() });
        // The action is empty, so answer only polls for the dialog that main has raised, presses
        // OK and returns its message.
        assertEquals("The project could not be opened: No project file " + project, ScreensTest.answer(() -> { }, "OK"));
        assertTrue(ProjectAccessorFactory.getProjectAccessor().hasProject());
    }

    /** Opens the project file anew before each test. */
    @Before
    public void reopen() throws Exception {
        reopen(project);
    }

    /** Copies the test project of the file's name over the file, and opens it. */
    static void reopen(File project) throws Exception {
        // The resource is chosen by the file's name, so desktop.asta and screens.asta each need a
        // matching file under /projects on the test class path.
        try (InputStream in = DesktopTest.class.getResourceAsStream("/projects/" + project.getName())) {
            // REPLACE_EXISTING overwrites whatever an earlier test saved, so each test starts from
            // the same content.
            Files.copy(in, project.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ProjectAccessorFactory.getProjectAccessor().open(project.getPath());
        // An empty task run through invokeAndWait returns only after the event thread has run
        // everything queued before it, so UI updates posted by open are done before the test goes
        // on.
        onEdt(() -> { });
    }

    public static void onEdt(Runnable action) throws Exception {
        // Blocks the test thread until the action has run on the event thread; an exception thrown
        // by the action comes back wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(action);
    }

    static void mouse(Component component, int id, int x, int y, int clicks, int modifiers) throws Exception {
        // The event is dispatched straight to the component on the event thread, always as button
        // 1 and never as a popup trigger. x and y are in the component's own coordinates.
        onEdt(() -> component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), modifiers, x, y, clicks, false, MouseEvent.BUTTON1)));
    }

    /** Double-clicks the tree's node of the name. */
    static void openInTree(String name) throws Exception {
        JTree tree = SystemConfig.projectView.getModelTreeView();
        // A one-element array lets the lambda on the event thread hand the row bounds back to the
        // test thread.
        Rectangle[] row = new Rectangle[1];
        onEdt(() -> {
            // Every visible row is scanned and the last row whose node text equals the name wins.
            // If no row matches, row[0] stays null and the click below throws a
            // NullPointerException.
            for (int i = 0; i < tree.getRowCount(); i++) {
                if (tree.getPathForRow(i).getLastPathComponent().toString().equals(name)) {
                    row[0] = tree.getRowBounds(i);
                }
            }
        });
        // Clicks 5 pixels inside the row's top-left corner with a click count of 2, as a double
        // click.
        mouse(tree, MouseEvent.MOUSE_CLICKED, row[0].x + 5, row[0].y + 5, 2, 0);
        // Validates the main frame on the event thread, so layout is up to date before the test
        // reads component sizes.
        onEdt(() -> SystemConfig.projectView.getMainFrame().validate());
    }

    private static DiagramView openClasses() throws Exception {
        openInTree("Classes");
        // Returns the view of whichever editor is current after the double click.
        return SystemConfig.projectView.getCurrentEditor().getView();
    }

    private static RectPresentation box(String id) {
        // Looks the id up in the open project's document and casts the result; an id that names
        // anything other than a RectPresentation throws ClassCastException.
        return (RectPresentation) SystemConfig.instance.getProject().doc.getEntity(id);
    }

    private static BufferedImage paint(DiagramView view) throws Exception {
        // The image takes the view's current size, so the view must already be laid out; a zero
        // width or height makes the constructor throw. TYPE_INT_RGB has no alpha, so getRGB
        // returns opaque values that compare directly with Color.getRGB.
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> view.paint(image.getGraphics()));
        return image;
    }

    /**
     * Scans every pixel and returns at the first exact RGB match, so pixels that only blend toward
     * the colour do not count.
     */
    private static boolean shows(BufferedImage image, Color color) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void opensTheProjectAndADiagramFromTheTree() throws Exception {
        assertTrue(SystemConfig.projectView.getMainFrame().isShowing());
        assertEquals("desktop", SystemConfig.projectView.getModelTreeView().getModel().getRoot().toString());
        DiagramView view = openClasses();
        assertEquals("Classes", view.getDiagram().getNameString());
        List<String> kinds = new ArrayList<String>();
        for (Object item : view.getDiagramModel().getPresentationItems()) {
            kinds.add(item.getClass().getSimpleName());
        }
        // The presentations are listed in order: the package, three classes drawn by the plain
        // base element, the line, and then the note.
        assertEquals("[PackageViewElement, ViewElementBase, ViewElementBase, ViewElementBase, LineViewElement, "
                + "FilledTransparentRectViewElement]", kinds.toString());
        BufferedImage image = paint(view);
        assertEquals(new Color(0xFFFFE0).getRGB(), image.getRGB(60, 200));
    }

    @Test
    public void dragSnapsToOtherFiguresAndArrowKeysMoveTheSelection() throws Exception {
        DiagramView view = openClasses();
        // The pointer goes down on a class and is dragged by (+4, -49). The colour (124, 252, 0)
        // is looked for while the button is still down and must be gone after release.
        mouse(view, MouseEvent.MOUSE_PRESSED, 350, 215, 1, 0);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 354, 166, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(shows(paint(view), new Color(124, 252, 0)));
        mouse(view, MouseEvent.MOUSE_RELEASED, 354, 166, 1, 0);
        assertEquals(new Rectangle2d(300, 141, 100, 50), box("pItem").getRect());
        assertFalse(shows(paint(view), new Color(124, 252, 0)));
        // A plain right arrow moves the selected box by one unit, from x 300 to 301.
        onEdt(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(301, box("pItem").getRect().x, 0);
        // Shift with the down arrow takes y from 141 to 150, a step of 9 rather than 1.
        onEdt(() -> view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(150, box("pItem").getRect().y, 0);
        ProjectAccessor accessor = ProjectAccessorFactory.getProjectAccessor();
        // Saving and reopening shows that the keyboard moves reached the file, not only the
        // figures on screen.
        accessor.save();
        accessor.open(project.getPath());
        assertEquals(new Rectangle2d(301, 150, 100, 50), box("pItem").getRect());
    }

    @Test
    public void editsANameInPlaceWithContentAssist() throws Exception {
        DiagramView view = openClasses();
        // The main frame's component listeners are counted here, to be compared once the edit is
        // over.
        int listeners = SystemConfig.projectView.getMainFrame().getComponentListeners().length;
        // A press with click count 2 at (100, 100), on the Customer class, opens the in-place
        // editor as the view's first child component.
        mouse(view, MouseEvent.MOUSE_PRESSED, 100, 100, 2, 0);
        JTextComponent field = (JTextComponent) view.getComponent(0);
        assertEquals("Customer", field.getText());
        onEdt(() -> field.setText("It"));
        ViewElementBase customer = (ViewElementBase) view.getDiagramModel().getPresentationItems().get(1);
        // Typing It makes content assist select Item, an existing class name. A label that is not
        // a content assist element yields null, and the assertion then fails.
        assertEquals("Item", customer.getNameLabel() instanceof JP.co.obnevio.caddies.jomt.jviewElement.ContentAssistTextElement
                ? ((JP.co.obnevio.caddies.jomt.jviewElement.ContentAssistTextElement) customer.getNameLabel()).getSelectedItem().getText() : null);
        // Enter takes the suggestion, so Customer is renamed to Item and two classes then carry
        // that name; the editor component leaves the view.
        onEdt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        assertEquals(0, view.getComponentCount());
        assertEquals(2, ProjectAccessorFactory.getProjectAccessor().findElements(IClass.class, "Item").length);
        // The edit's content assist no longer listens to the main window.
        assertEquals(listeners, SystemConfig.projectView.getMainFrame().getComponentListeners().length);

        // A double click on another class ends the open edit; Enter commits a name that nothing
        // suggests, and refuses an empty one, telling why.
        mouse(view, MouseEvent.MOUSE_PRESSED, 350, 100, 2, 0);
        mouse(view, MouseEvent.MOUSE_PRESSED, 350, 215, 2, 0);
        // Only one text editor remains in the view after the second double click.
        assertEquals(1, view.getComponentCount());
        JTextComponent item = (JTextComponent) view.getComponent(0);
        onEdt(() -> item.setText("Writer"));
        // press dispatches on the event thread here only because it is wrapped in onEdt; it does
        // not switch threads itself.
        onEdt(() -> press(item, KeyEvent.VK_ENTER));
        assertEquals(0, view.getComponentCount());
        assertEquals(1, ProjectAccessorFactory.getProjectAccessor().findElements(IClass.class, "Writer").length);
        mouse(view, MouseEvent.MOUSE_PRESSED, 350, 100, 2, 0);
        JTextComponent order = (JTextComponent) view.getComponent(0);
        onEdt(() -> order.setText(""));
        // Escape is pressed before Enter. Afterwards the class still has the name Order, so
        // neither key applied the empty name.
        onEdt(() -> press(order, KeyEvent.VK_ESCAPE));
        // answer posts the Enter on the event thread and returns the warning's message once OK is
        // pressed.
        assertEquals("Name of the element should be input.", ScreensTest.answer(() -> press(order, KeyEvent.VK_ENTER), "OK"));
        assertEquals(1, ProjectAccessorFactory.getProjectAccessor().findElements(IClass.class, "Order").length);
    }

    private static void press(Component component, int key) {
        component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void answersTheDiagramViewApi() throws Exception {
        ProjectAccessor accessor = ProjectAccessorFactory.getProjectAccessor();
        IDiagramViewManager manager = accessor.getViewManager().getDiagramViewManager();
        // The anonymous subclass sets its argument in an instance initialiser. execute then closes
        // every open diagram editor on the event thread, so the manager starts with no current
        // diagram.
        onEdt(() -> new JP.co.obnevio.caddies.jomt.jcontrol.CloseAllDiagramEditorCommand() {
            {
                setArgumentString(ALL_DIAGRAMS);
            }
        }.execute());
        assertNull(manager.getCurrentDiagram());
        assertEquals(0, manager.getSelectedPresentations().length);
        // With no diagram open, the device coordinate 12 maps to the world coordinate 12.0.
        assertEquals(12.0, manager.toWorldCoordX(12), 0);

        List<String> heard = new ArrayList<String>();
        // All listeners record into one list, so the test checks which kinds of event fired, not
        // how many.
        manager.addEntitySelectionListener(event -> heard.add("entity"));
        manager.addDiagramEditorSelectionListener(event -> heard.add("editor"));
        DiagramDropTargetListener drop = new DiagramDropTargetListener() {
            public void dragEnter(DropTargetDragEvent e) {
            }

            public void dragOver(DropTargetDragEvent e) {
            }

            public void dropActionChanged(DropTargetDragEvent e) {
            }

            public void dragExit(DropTargetEvent e) {
                heard.add("drop");
            }

            public void drop(DropTargetDropEvent e) {
            }
        };
        // Adding the same listener twice leaves a single entry in the registry.
        manager.addDropTargetListener(drop);
        manager.addDropTargetListener(drop);
        assertEquals(1, SystemConfig.dropTargetRegistry.getListeners().size());

        IDiagram diagram = (IDiagram) accessor.findElements(IDiagram.class, "Classes")[0];
        manager.open(diagram);
        assertEquals(diagram, manager.getCurrentDiagram());
        assertEquals(1, manager.getOpenDiagrams().length);
        IPresentation order = (IPresentation) accessor.getEntity("pOrder");
        manager.select(order);
        assertArrayEquals(new IPresentation[] { order }, manager.getSelectedPresentations());
        assertEquals("Order", ((IClass) manager.getSelectedElements()[0]).getName());
        assertTrue(heard.contains("entity") && heard.contains("editor"));
        IPresentation item = (IPresentation) accessor.getEntity("pItem");
        // Selecting an array replaces the earlier selection and keeps the order given.
        manager.select(new IPresentation[] { order, item });
        assertArrayEquals(new IPresentation[] { order, item }, manager.getSelectedPresentations());
        DiagramView view = SystemConfig.projectView.getCurrentEditor().getView();
        // Calling dragExit with a null event on the open view's drop target shows that registered
        // drop listeners receive the view's drop events.
        onEdt(() -> view.getDropTarget().dragExit(null));
        assertTrue(heard.contains("drop"));

        // Setting a view property shows at once: red must appear in a fresh paint of the view.
        manager.setViewProperty(order, IDiagramViewManager.BACKGROUND_COLOR, Color.RED);
        assertEquals(Color.RED, manager.getViewProperty(order, IDiagramViewManager.BACKGROUND_COLOR));
        assertTrue(shows(paint(view), Color.RED));
        // The call is made while the event thread makes the figures anew.
        CountDownLatch rebuilding = new CountDownLatch(1);
        // The task clears the figures, releases the latch, and then holds the event thread for 300
        // ms before refresh rebuilds them. clearAllViewProperties below therefore runs while the
        // figure list is being rebuilt.
        SwingUtilities.invokeLater(() -> {
            view.getDiagramModel().getPresentationItems().clear();
            rebuilding.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            view.getDiagramModel().refresh();
        });
        // Waiting on the latch makes sure the list has been cleared before the call.
        rebuilding.await();
        manager.clearAllViewProperties(order);
        assertNull(manager.getViewProperty(order, IDiagramViewManager.BACKGROUND_COLOR));
        // paint goes through invokeAndWait, so it runs after the rebuild and must show no red.
        assertFalse(shows(paint(view), Color.RED));

        // At this zoom, 40 maps to 40 in both directions.
        assertEquals(manager.toDeviceCoordX(40.0), (int) manager.toWorldCoordX(40));
        // Layout changes the model, so it runs inside a transaction.
        accessor.getTransactionManager().beginTransaction();
        manager.layoutAll();
        accessor.getTransactionManager().endTransaction();
        // After layoutAll, the package box sits at (20, 20) with a size of 440 by 260, and
        // Customer sits at x 660.
        assertEquals(new Rectangle2d(20, 20, 440, 260), box("pShop").getRect());
        assertEquals(new Rectangle2d(660, 20, 100, 50), box("pCustomer").getRect());
        // The diagram is made read-only inside a transaction that is later aborted rather than
        // ended.
        accessor.getTransactionManager().beginTransaction();
        ((UModelElement) ((IUElement) diagram).getUElement()).setReadOnly(true);
        try {
            manager.layoutSelected();
            fail();
        } catch (InvalidEditingException e) {
            // The refusal is reported under the key readOnly.
            assertEquals("readOnly", e.getKey());
        }
        accessor.getTransactionManager().abortTransaction();
        manager.close(diagram);
        assertEquals(0, manager.getOpenDiagrams().length);
        // With no diagram open, showInDiagramEditor leaves the given presentation as the only
        // selection.
        manager.showInDiagramEditor(order);
        assertArrayEquals(new IPresentation[] { order }, manager.getSelectedPresentations());
    }
}
