/*
 * Drives screens of the running desktop program, which starts once with no project argument.
 * Before each test, DesktopTest.reopen copies screens.asta from the test resources into the
 * temporary home and opens it. Helpers walk Swing component trees to find components by type and
 * by button or label text, and click menu items by component name. answer posts an action that
 * raises a modal dialog, then polls the open windows until it can press a button there. The tests
 * cover the find toolbar, the requirement table and its popup, a table's width, ER diagram
 * properties, the search view, print setup checks and a delegating view.
 */
package JP.co.obnevio.caddies.jomt.jview;

import static JP.co.obnevio.caddies.jomt.jview.DesktopTest.onEdt;
import static JP.co.obnevio.caddies.jomt.jview.DesktopTest.openInTree;
import static org.junit.Assert.*;

import JP.co.obnevio.caddies.er.UERDiagram;
import JP.co.obnevio.caddies.jomt.JudeRunner;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ElementTableModel;
import unnamed.SearchableEdge;
import unnamed.ViewCanvas;
import unnamed.ViewPeerBuilder;
import unnamed.ViewType;

/**
 * Runs the desktop program's screens on a project of requirements, a requirement table, a
 * diagram of boxes and a line, and an ER diagram.
 */
public class ScreensTest {
    /**
     * One temporary folder serves as home and holds the project file for all tests of the class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File project;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("user.home", folder.getRoot().getPath());
        project = new File(folder.getRoot(), "screens.asta");
        // No path is given, so start waits for no dialog.
        JudeRunner.main(new String[0]);
    }

    @Before
    public void reopen() throws Exception {
        DesktopTest.reopen(project);
    }

    /** @return the components of the type under the container, with the text when one is given */
    public static <T extends Component> List<T> all(Container container, Class<T> type, String text) {
        List<T> found = new ArrayList<T>();
        // A JMenu's items are read through getMenuComponents because the menu keeps them in its
        // popup, not as ordinary children.
        for (Component child : container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents()) {
            // A null text matches every component of the type. Otherwise only buttons and labels
            // can match, since any other component is compared against null and never equals the
            // text.
            if (type.isInstance(child) && (text == null || text.equals(child instanceof AbstractButton
                    ? ((AbstractButton) child).getText() : child instanceof JLabel ? ((JLabel) child).getText() : null))) {
                found.add(type.cast(child));
            }
            // The search is depth first and also descends into matched containers, so results come
            // in tree order.
            if (child instanceof Container) {
                found.addAll(all((Container) child, type, text));
            }
        }
        return found;
    }

    private static <T extends Component> T one(Container container, Class<T> type, String text) {
        // Takes the first match; no match at all throws IndexOutOfBoundsException.
        return all(container, type, text).get(0);
    }

    /**
     * Runs the action, which shows a modal dialog, and presses the dialog's button.
     *
     * @return the dialog's message
     */
    static Object answer(Runnable action, String button) throws Exception {
        // The action is posted with invokeLater, not invokeAndWait, because showing a modal dialog
        // does not return until the dialog closes, and the test thread must stay free to press its
        // button.
        SwingUtilities.invokeLater(action);
        // Polls up to 200 times, 50 ms apart, about 10 seconds in all, before failing.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                // A window counts only if it is a showing dialog holding a button with the given
                // text; the first such window found is used.
                if (window instanceof JDialog && window.isShowing() && !all(window, JButton.class, button).isEmpty()) {
                    // The message is read before the click, from the first option pane in the
                    // dialog.
                    Object message = all(window, JOptionPane.class, null).get(0).getMessage();
                    onEdt(() -> one(window, JButton.class, button).doClick());
                    // A second empty task lets the event thread finish what the click queued, such
                    // as closing the dialog, before returning.
                    onEdt(() -> { });
                    return message;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + button);
    }

    private static void click(String menuItemName) throws Exception {
        // Items are matched by component name, not by text, and every match is clicked; an unknown
        // name clicks nothing.
        for (JMenuItem item : all(SystemConfig.projectView.getMainFrame().getJMenuBar(), JMenuItem.class, null)) {
            if (menuItemName.equals(item.getName())) {
                onEdt(item::doClick);
            }
        }
    }

    private static String treeSelection() {
        Object[] selected = SystemConfig.projectView.getModelTreeView().getSelectedModels();
        // Returns the name of the first selected model, or null when nothing is selected. The
        // first selection must be a UModelElement.
        return selected.length == 0 ? null : ((UModelElement) selected[0]).getNameString();
    }

    private static JDialog propertyFrame() {
        for (Window window : Window.getWindows()) {
            // The property window is taken to be the first showing dialog that contains a text
            // area; the result is null if there is none.
            if (window instanceof JDialog && window.isShowing() && !all(window, JTextArea.class, null).isEmpty()) {
                return (JDialog) window;
            }
        }
        return null;
    }

    @Test
    public void findWalksTheDiagramsMatchesInOrderAndWrapsRound() throws Exception {
        // The highlight colour is set to (255, 0, 255) before the search and read back from
        // SearchableEdge below.
        SystemConfig.properties.setString("jude.highlight_color.r", "255");
        SystemConfig.properties.setString("jude.highlight_color.g", "0");
        SystemConfig.properties.setString("jude.highlight_color.b", "255");
        openInTree("Board");
        click("managementview.menu.edit.find");
        SearchToolBar bar = SystemConfig.projectView.getSearchToolBar();
        assertTrue(bar.isShowing());
        assertEquals(1, all(bar, JButton.class, "Next").size());
        onEdt(() -> bar.keywordField.setText("a"));
        JButton next = one(bar, JButton.class, "Next");
        List<String> walked = new ArrayList<String>();
        // Four clicks on Next land on Alpha, Beta and Gamma, and then stay on Gamma while the
        // line, item 4 of the diagram, is highlighted.
        for (int i = 0; i < 4; i++) {
            onEdt(next::doClick);
            walked.add(treeSelection());
        }
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma", "Gamma"), walked);
        DiagramEditor editor = SystemConfig.projectView.getCurrentEditor();
        // The viewport has scrolled to show the point (1500, 1300).
        assertTrue(editor.getViewport().getViewRect().contains(1500, 1300));
        assertEquals(new Color(255, 0, 255), SearchableEdge.getHighlightColor());
        SearchableEdge line = (SearchableEdge) editor.getDiagramModel().getPresentationItems().get(4);
        assertTrue(line.isHighlighted());

        // Past the last match, Next asks whether to wrap, and OK starts again at the first match,
        // Alpha.
        assertEquals("The last match has been passed. Go on from the first?", answer(next::doClick, "OK"));
        assertEquals("Alpha", treeSelection());
        // Cancel on the same question from Previous leaves the selection where it was.
        answer(one(bar, JButton.class, "Previous")::doClick, "Cancel");
        assertEquals("Alpha", treeSelection());
        openInTree("Requirements");
        // Next on the requirement table raises no dialog here; a modal dialog would block this
        // invokeAndWait.
        onEdt(next::doClick);
        openInTree("Tables");
        // On the ER diagram Tables nothing matches, and a dialog says so.
        assertEquals("Nothing on the diagram matches the keyword.", answer(next::doClick, "OK"));
        openInTree("Board");

        onEdt(() -> bar.keywordField.setText("zzz"));
        // A keyword with no match on Board gives the same message and clears the earlier
        // highlight.
        assertEquals("Nothing on the diagram matches the keyword.", answer(next::doClick, "OK"));
        assertFalse(line.isHighlighted());
        // The first button in the bar, whatever its text, closes the toolbar.
        onEdt(one(bar, JButton.class, null)::doClick);
        assertFalse(bar.isShowing());
    }

    @Test
    public void requirementTableListsEditsAndOffersItsPopup() throws Exception {
        openInTree("Requirements");
        JTable table = one(SystemConfig.projectView.getMainFrame(), JTable.class, null);
        assertEquals("ID Name Text", table.getColumnName(0) + " " + table.getColumnName(1) + " " + table.getColumnName(2));
        // ElementTableModel.getText reads the named field of a cell value; the first row's text
        // holds a newline.
        assertEquals("REQ-1 Login Users sign in\nwith a password", ElementTableModel.getText(table.getValueAt(0, 0), "id") + " "
                + ElementTableModel.getText(table.getValueAt(0, 1), "name") + " " + ElementTableModel.getText(table.getValueAt(0, 2), "text"));
        // The first row, whose text runs to two lines, is taller than the second.
        assertTrue(table.getRowHeight(0) > table.getRowHeight(1));

        onEdt(() -> {
            // Editing the name cell and then stopping the edit writes the change to the model, so
            // the class can be found by its new name.
            table.editCellAt(0, 1);
            ((JTextField) table.getEditorComponent()).setText("Sign in");
            table.getCellEditor().stopCellEditing();
        });
        ProjectAccessor accessor = ProjectAccessorFactory.getProjectAccessor();
        assertEquals(1, accessor.findElements(IClass.class, "Sign in").length);
        // A rename made through the model, not through the table, shows up in the table.
        rename("r2", "Sign out");
        assertEquals("Sign out", ElementTableModel.getText(table.getValueAt(1, 1), "name"));

        // A right-button press at (20, 5), flagged as a popup trigger, opens the table's popup,
        // which is read back as the first element of the menu selection path.
        onEdt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 5, 1, true, MouseEvent.BUTTON3)));
        JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        assertEquals(new HashSet<String>(Arrays.asList("Board", "Requirements", "Names")), texts(one(popup, JMenu.class, "Open Diagram")));
        assertEquals(new HashSet<String>(Arrays.asList("Sign in", "need (type reference)")), texts(one(popup, JMenu.class, "Show in Structure Tree")));
        JMenu hyperlinks = one(popup, JMenu.class, "Hyperlinks");
        // Hyperlink entries keep their menu order, with the add entry last.
        assertEquals(Arrays.asList("http://example.com/login", "Alpha", "Add Hyperlink..."), new ArrayList<String>(texts(hyperlinks)));
        onEdt(one(hyperlinks, JMenuItem.class, "Alpha")::doClick);
        assertEquals("Alpha", treeSelection());
        // Choosing the diagram from the popup opens Board with the row's presentation pR1
        // selected.
        onEdt(one(popup, JMenuItem.class, "Board")::doClick);
        assertEquals("Board", SystemConfig.projectView.getCurrentEditor().getDiagram().getNameString());
        assertEquals("pR1", ((UPresentation) SystemConfig.projectView.getCurrentEditor().getSelectedPresentations().get(0)).getId());
    }

    /** Renames the element of the id in a transaction of the API. */
    private static void rename(String id, String name) throws Exception {
        ProjectAccessor accessor = ProjectAccessorFactory.getProjectAccessor();
        accessor.getTransactionManager().beginTransaction();
        ((UModelElement) SystemConfig.instance.getProject().doc.getEntity(id)).setNameString(name);
        accessor.getTransactionManager().endTransaction();
        // The empty event-thread task lets the views apply the change before the caller reads
        // them.
        onEdt(() -> { });
    }

    private static java.util.Set<String> texts(JMenu menu) {
        // A LinkedHashSet keeps menu order and drops repeated texts; separators and other
        // components that are not items are skipped.
        java.util.Set<String> texts = new java.util.LinkedHashSet<String>();
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenuItem) {
                texts.add(((JMenuItem) item).getText());
            }
        }
        return texts;
    }

    @Test
    public void tableWithoutItsTextKeepsItsWidthWhenTheModelChanges() throws Exception {
        openInTree("Names");
        JTable table = one(SystemConfig.projectView.getMainFrame(), JTable.class, null);
        assertEquals(2, table.getColumnCount());
        int width = table.getWidth();
        assertTrue(width > 0);
        rename("r2", "Bye");
        // Renaming a row must not change the table's width, which was laid out above zero before
        // the rename.
        assertEquals(width, table.getWidth());
    }

    @Test
    public void erDiagramPropertiesShowAndWriteTheDiagramsParameters() throws Exception {
        // Selects the ER diagram with id er in the project view, so the property command opens a
        // frame for it.
        onEdt(() -> SystemConfig.projectView.selectModel(SystemConfig.instance.getProject().doc.getEntity("er")));
        click("managementview.menu.view.property");
        JDialog frame = propertyFrame();
        List<JComboBox> combos = all(frame, JComboBox.class, null);
        JTextField name = one(frame, JTextField.class, null);
        assertEquals("Tables", name.getText());
        assertEquals("IE", combos.get(0).getSelectedItem());
        assertEquals("Physical Primary keys", combos.get(1).getSelectedItem() + " " + combos.get(2).getSelectedItem());
        assertTrue(one(frame, JCheckBox.class, null).isSelected());
        assertEquals("Orders", one(frame, JTextArea.class, null).getText());

        onEdt(() -> {
            combos.get(0).setSelectedItem("IDEF1X");
            combos.get(2).setSelectedIndex(0);
            name.setText("Schema");
            // postActionEvent fires the field's action the way Enter would, so the new name is
            // written along with the notation and display level changes.
            name.postActionEvent();
        });
        ProjectAccessor accessor = ProjectAccessorFactory.getProjectAccessor();
        // Saving and reopening shows that all three changes reached the file.
        accessor.save();
        accessor.open(project.getPath());
        UERDiagram diagram = (UERDiagram) SystemConfig.instance.getProject().doc.getEntity("er");
        // Choosing index 0 in the third combo gives the display level Entity.
        assertEquals("Schema IDEF1X Entity", diagram.getNameString() + " " + diagram.getNotation() + " " + diagram.getDisplayLevel());

        onEdt(() -> SystemConfig.projectView.selectModel(diagram));
        click("managementview.menu.view.property");
        JDialog reopened = propertyFrame();
        accessor.getTransactionManager().beginTransaction();
        // Making the diagram read-only in a transaction disables the third combo in the open
        // frame.
        diagram.setReadOnly(true);
        accessor.getTransactionManager().endTransaction();
        onEdt(() -> { });
        assertFalse(all(reopened, JComboBox.class, null).get(2).isEnabled());
        accessor.getTransactionManager().beginTransaction();
        diagram.setReadOnly(false);
        accessor.getTransactionManager().endTransaction();
        onEdt(() -> { });
        // Clearing the flag enables the combo again, and the check box is enabled as well.
        assertTrue(all(reopened, JComboBox.class, null).get(2).isEnabled());
        assertTrue(one(reopened, JCheckBox.class, null).isEnabled());

        // Close disposes of the frame, so it is no longer displayable.
        onEdt(one(reopened, JButton.class, "Close")::doClick);
        assertFalse(reopened.isDisplayable());
    }

    @Test
    public void searchViewReportsTheSelectedTaggedValues() throws Exception {
        SearchView view = one(SystemConfig.projectView.getMainFrame(), SearchView.class, null);
        JTextField keyword = one(view, JTextField.class, null);
        javax.swing.JList results = one(view, javax.swing.JList.class, null);
        onEdt(() -> {
            ((javax.swing.JTabbedPane) view.getParent()).setSelectedComponent(view);
            keyword.setText("REQ-");
            one(view, JButton.class, "Search").doClick();
            results.setSelectedIndex(0);
        });
        // Two tagged values start with REQ-, and selecting the first result selects that tagged
        // value in the project view.
        assertEquals(2, results.getModel().getSize());
        Object[] selected = SystemConfig.projectView.getSelectedModels();
        assertEquals(1, selected.length);
        assertTrue(((UTaggedValue) selected[0]).getValue().startsWith("REQ-"));
        onEdt(() -> {
            keyword.setText("Login");
            keyword.postActionEvent();
            results.setSelectedIndex(0);
        });
        // Searching for Login with Enter and selecting the first result leaves nothing selected in
        // the project view.
        assertEquals(0, SystemConfig.projectView.getSelectedModels().length);
    }

    @Test
    public void printSetupFieldsTakeOnlyNumbersFromOneToAThousand() throws Exception {
        PrintSetupPanel[] panel = new PrintSetupPanel[1];
        // The panel is built on the event thread and handed back through a one-element array.
        onEdt(() -> panel[0] = new PrintSetupPanel());
        JFormattedTextField wide = all(panel[0], JFormattedTextField.class, null).get(0);
        onEdt(() -> wide.setText("2000"));
        // leave calls every focus listener directly with a lost-focus event whose opposite
        // component is a button labelled OK.
        Runnable leave = () -> {
            for (java.awt.event.FocusListener listener : wide.getFocusListeners()) {
                listener.focusLost(new FocusEvent(wide, FocusEvent.FOCUS_LOST, false, new JButton("OK")));
            }
        };
        // 2000 lies outside 1 to 1000, so leaving toward OK shows the warning and resets the field
        // to 1.
        assertEquals("Enter a whole number from 1 to 1000.", answer(leave, "OK"));
        assertEquals("1", wide.getText());
        // Leaving toward a Cancel button skips the check and keeps 2000.
        onEdt(() -> {
            wide.setText("2000");
            for (java.awt.event.FocusListener listener : wide.getFocusListeners()) {
                listener.focusLost(new FocusEvent(wide, FocusEvent.FOCUS_LOST, false, new JButton("Cancel")));
            }
        });
        assertEquals("2000", wide.getText());
        onEdt(() -> wide.setText("1000"));
        // 1000, the upper bound, passes without a dialog, so leave can safely run through
        // invokeAndWait.
        onEdt(leave);
        assertEquals("1000", wide.getText());
    }

    @Test
    public void delegatingViewHandsItsWorkToItsPeer() throws Exception {
        // The main frame holds exactly one ViewCanvas.
        assertEquals(1, all(SystemConfig.projectView.getMainFrame(), ViewCanvas.class, null).size());
        JPanel shown = new JPanel();
        // The builder's component is placed in the view's canvas, which becomes the first child of
        // the view's area.
        DelegatingView view = new DelegatingView(new ViewPeerBuilder() {
            public ViewType getViewType() {
                return ViewType.EDITOR;
            }

            public JComponent buildComponent() {
                return shown;
            }
        });
        assertEquals(ViewType.EDITOR, view.getViewType());
        assertSame(view.getCanvas(), shown.getParent());
        assertSame(view.getCanvas(), view.getArea().getComponent(0));
        // setLayer with 0xFF0000 becomes the canvas background, which equals Color.RED.
        view.setLayer(new Color(0xFF0000));
        assertEquals(Color.RED, view.getCanvas().getBackground());
    }
}
