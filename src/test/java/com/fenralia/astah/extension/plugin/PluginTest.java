/*
 * Builds two versions of one plugin jar into a temporary home directory, starts the desktop
 * program once on a copied project, and then drives its Swing menus, tab panes and dialogs to
 * check what the plugin added. Every test shares the one program started in the class setup. The
 * name-ascending method order therefore matters: the plugin list test stops and restarts the
 * plugin manager, and it sorts last. Helpers find components by walking containers, menu items by
 * component name, and plugin bundles by symbolic name through the plugin manager's bundle context.
 * The tests read what the sample class recorded back from system properties such as sample.window
 * and sample.model.
 */
package com.fenralia.astah.extension.plugin;

import static JP.co.obnevio.caddies.jomt.jview.DesktopTest.onEdt;
import static org.junit.Assert.*;

import JP.co.obnevio.caddies.jomt.JudeRunner;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.ScreensTest;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPort;

import com.fenralia.astah.extension.plugin.ui.PluginModelTab;
import com.fenralia.jude.api.inf.model.IClass;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.project.ProjectAccessorFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;
import org.osgi.framework.Bundle;

import unnamed.PortAdapter;

/**
 * Starts the desktop program with a plugin jar, built here, in the user's plugins directory
 * beside an older version of it, and works the plugin's menus, views and model tab and the
 * plugin list; the plugin list's restarts come last, as the menus keep the first start's plugin.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PluginTest {
    /**
     * A class-level folder, so the home directory, the plugin jars and the project last through
     * every test method and are removed once after the last one.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copied once in start; the menu test compares its path with the one the plugin's action
     * stored.
     */
    private static File project;

    @BeforeClass
    public static void start() throws Exception {
        // Points user.home at the temporary folder before the program starts, so the plugins
        // directory below is the one it scans.
        System.setProperty("user.home", folder.getRoot().getPath());
        File plugins = new File(folder.getRoot(), ".modeler/professional/plugins");
        plugins.mkdirs();
        // Both jars carry the symbolic name sample.plugin. The first test expects exactly one such
        // bundle, at version 1.0.0, so the 0.9.0 copy must not be the one installed.
        jar(new File(plugins, "sample.jar"), "1.0.0");
        jar(new File(plugins, "sample-old.jar"), "0.9.0");
        project = new File(folder.getRoot(), "plugin.asta");
        try (InputStream in = PluginTest.class.getResourceAsStream("/projects/desktop.asta")) {
            // Files.copy without options fails if the target exists; the class folder is fresh, so
            // it does not.
            Files.copy(in, project.toPath());
        }
        // Starts the program once for the whole class with the copied project; every test then
        // works on this one running instance.
        JudeRunner.main(new String[] { "-clean", project.getPath() });
    }

    /** Writes a plugin jar: its manifest, plugin.xml, plugin.properties and its one class. */
    private static void jar(File file, String version) throws Exception {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Manifest version 2 is the OSGi header under which Bundle-SymbolicName is required, and
        // samples() matches bundles by that name.
        attributes.putValue("Bundle-ManifestVersion", "2");
        attributes.putValue("Bundle-SymbolicName", "sample.plugin");
        attributes.putValue("Bundle-Version", version);
        attributes.putValue("Bundle-Name", "Sample");
        attributes.putValue("Bundle-Description", "A sample plugin");
        // These are the packages the plugin class may load from the host; the class itself is
        // copied in from the test classpath below.
        attributes.putValue("Import-Package", "com.fenralia.jude.api.inf.ui, com.fenralia.jude.api.inf.model, "
                + "com.fenralia.jude.api.inf.project, com.fenralia.jude.api.inf.exception, javax.swing, org.osgi.framework");
        // The JarOutputStream constructor writes the manifest as the first entry, ahead of the
        // entries added here.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
            // The run action's label %run.label is taken from plugin.properties as &Run Sample,
            // and the menu test expects the text Run Sample. The other action has no menubarPath,
            // and that test finds it under the plugin menu's name. Both view extensions use the
            // same class.
            entry(out, "plugin.xml", ("<plugin><extension><actionSet>"
                    + "<menu id=\"sample\" label=\"&amp;Sample\" path=\"view\"/>"
                    + "<action id=\"run\" label=\"%run.label\" class=\"testplugin.SamplePlugin\" menubarPath=\"sample/\"/>"
                    + "<action id=\"other\" label=\"Other\" class=\"testplugin.SamplePlugin\"/>"
                    + "</actionSet></extension><extension>"
                    + "<view id=\"tab\" type=\"extraTab\" class=\"testplugin.SamplePlugin\"/>"
                    + "<view id=\"model\" type=\"modelTab\" class=\"testplugin.SamplePlugin\"/>"
                    + "</extension></plugin>").getBytes(StandardCharsets.UTF_8));
            entry(out, "plugin.properties", "run.label=&Run Sample\n".getBytes(StandardCharsets.UTF_8));
            try (InputStream in = PluginTest.class.getResourceAsStream("/testplugin/SamplePlugin.class")) {
                entry(out, "testplugin/SamplePlugin.class", in.readAllBytes());
            }
        }
    }

    /**
     * Each entry is closed before the next is opened, as JarOutputStream allows only one open
     * entry at a time.
     */
    private static void entry(JarOutputStream out, String name, byte[] bytes) throws Exception {
        out.putNextEntry(new JarEntry(name));
        out.write(bytes);
        out.closeEntry();
    }

    private static <T extends Component> List<T> all(Container container, Class<T> type) {
        return ScreensTest.all(container, type, null);
    }

    /**
     * Matches on component names, not shown text, over every item under the main frame's menu bar.
     * It returns null when none matches, so a caller that uses the result at once fails with a
     * NullPointerException rather than an assertion message.
     */
    private static JMenuItem item(String name) {
        for (JMenuItem item : all(SystemConfig.projectView.getMainFrame().getJMenuBar(), JMenuItem.class)) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Asks the plugin manager's bundle context for all installed bundles and keeps those named
     * sample.plugin; with two jars in the folder, the tests still expect one.
     */
    private static List<Bundle> samples() {
        List<Bundle> found = new ArrayList<Bundle>();
        for (Bundle bundle : PluginManager.getInstance().getContext().getBundles()) {
            if ("sample.plugin".equals(bundle.getSymbolicName())) {
                found.add(bundle);
            }
        }
        return found;
    }

    @Test
    public void startsTheNewestPluginWithTheHostsServicesAndItsExtraTabView() throws Exception {
        assertEquals(1, samples().size());
        assertEquals("1.0.0", samples().get(0).getVersion().toString());
        assertEquals(Bundle.ACTIVE, samples().get(0).getState());
        // The host offers the ProjectAccessor as an OSGi service, and that must be the very object
        // the factory returns.
        ProjectAccessor accessor = (ProjectAccessor) PluginManager.getInstance().getContext()
                .getService(PluginManager.getInstance().getContext().getServiceReference(ProjectAccessor.class.getName()));
        assertSame(ProjectAccessorFactory.getProjectAccessor(), accessor);

        JTabbedPane extra = null;
        for (JTabbedPane tabs : all(SystemConfig.projectView.getMainFrame().getContentPane(), JTabbedPane.class)) {
            // Takes the tab pane whose first tab is titled Sample; if there is none, extra stays
            // null and the isShowing check below throws.
            if (tabs.getTabCount() > 0 && "Sample".equals(tabs.getTitleAt(0))) {
                extra = tabs;
            }
        }
        assertTrue(extra.isShowing());
        JMenu view = (JMenu) item("managementview.menu.view");
        // Item 1 of the View menu is the extra view's entry; clicking it on the event thread hides
        // the pane.
        assertEquals("Extra View", view.getItem(1).getText());
        onEdt(view.getItem(1)::doClick);
        assertFalse(extra.isShowing());
    }

    @Test
    public void pluginMenusRunTheActionInTheMainWindow() throws Exception {
        JMenuBar bar = SystemConfig.projectView.getMainFrame().getJMenuBar();
        // The plugin's menu, declared with path view, sits at index 3 of the menu bar.
        assertEquals("managementview.menu.sample", bar.getMenu(3).getName());
        JMenuItem run = item("managementview.menu.sample.run");
        assertEquals("Run Sample", run.getText());
        assertEquals("Other", item("managementview.menu.plugin.other").getText());
        onEdt(run::doClick);
        // The action stored the frame object itself, so it is read with get rather than
        // getProperty and compared by identity.
        assertSame(SystemConfig.projectView.getMainFrame(), System.getProperties().get("sample.window"));
        assertEquals(project.getPath(), System.getProperty("sample.project"));
    }

    @Test
    public void modelTabShowsInThePropertyView() throws Exception {
        // Selects the element with id customer and then opens the property view, which the loop
        // below expects to find as a showing dialog.
        onEdt(() -> SystemConfig.projectView.selectModel(SystemConfig.instance.getProject().doc.getEntity("customer")));
        onEdt(item("managementview.menu.view.property")::doClick);
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                assertEquals("Sample", all(window, JTabbedPane.class).get(0).getTitleAt(0));
                assertEquals("Customer", ((IClass) System.getProperties().get("sample.model")).getName());
                onEdt(window::dispose);
                // Builds the model tab directly with a bare UPort to check that the plugin
                // receives a PortAdapter for it.
                new PluginModelTab(new testplugin.SamplePlugin()).setModel(new UPort());
                assertTrue(System.getProperties().get("sample.model") instanceof PortAdapter);
                return;
            }
        }
        // Reached only when no dialog is showing after the property view is opened.
        fail("no property frame");
    }

    /** Opens the plugin list, presses the button of the action's name on the plugin, and closes the list. */
    private static JTable togglePlugin(String actionName) throws Exception {
        // The click is queued with invokeLater rather than run and waited for, so this thread
        // stays free to poll for the dialog while it opens.
        SwingUtilities.invokeLater(item("managementview.menu.help.plugin_list")::doClick);
        // Polls up to 200 times at 50 ms, about ten seconds, before giving up.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !all(window, JTable.class).isEmpty()) {
                    JTable table = all(window, JTable.class).get(0);
                    onEdt(() -> {
                        // Row 0 is taken as the sample plugin; buttons are matched by component
                        // name, so the argument is an action name, not a label.
                        table.setRowSelectionInterval(0, 0);
                        for (AbstractButton button : all(window, AbstractButton.class)) {
                            if (actionName.equals(button.getName())) {
                                button.doClick();
                            }
                        }
                        // The close is sent in the same event-thread task, so the dialog is closed
                        // before onEdt returns.
                        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                    });
                    // The table is returned after its dialog has closed; its rows can still be
                    // read.
                    return table;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no plugin list");
    }

    @Test
    public void theNextStartLeavesAPluginDisabledInThePluginListStopped() throws Exception {
        JTable table = togglePlugin("PLUGIN_DISABLE_ACTION");
        assertEquals("Sample 1.0.0 A sample plugin sample.plugin", table.getValueAt(0, 0) + " " + table.getValueAt(0, 1) + " "
                + table.getValueAt(0, 2) + " " + table.getValueAt(0, 3));
        // Disabling stores the plugin's symbolic name under jude.plugins.disabled.
        assertEquals("sample.plugin", SystemConfig.properties.getString("jude.plugins.disabled"));
        // Stopping and starting the plugin manager in the same process stands for the next start,
        // when the stored setting takes effect.
        PluginManager.getInstance().stop();
        PluginManager.getInstance().start(new String[0]);
        assertNotEquals(Bundle.ACTIVE, samples().get(0).getState());

        // Enabling and restarting again brings the same bundle back to ACTIVE, so the setting
        // works both ways.
        togglePlugin("PLUGIN_ENABLE_ACTION");
        PluginManager.getInstance().stop();
        PluginManager.getInstance().start(new String[0]);
        assertEquals(Bundle.ACTIVE, samples().get(0).getState());
    }
}
