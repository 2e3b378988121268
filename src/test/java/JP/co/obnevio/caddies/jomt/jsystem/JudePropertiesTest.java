/*
 * Checks that the settings store reads its file from the user's home, renames legacy keys and
 * resolves stereotype colours. It also checks that without a file the store falls back to its
 * resources, and that saved values survive a fresh load.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JudePropertiesTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Before
    public void setUp() {
        // Points user.home at the temporary folder, so each test starts without a settings file
        // and never touches the real one.
        System.setProperty("user.home", home.getRoot().getPath());
    }

    @Test
    public void loadsTheEditionsFileRenamesLegacyKeysAndSavesBack() throws Exception {
        Properties file = new Properties();
        file.setProperty("jude.recentfilenum", "3");
        file.setProperty("uml.classdiagram.right_angle", "true");
        file.setProperty("uml.usecasediagram.right_angle", "false");
        file.setProperty("view.main_menu", "false");
        file.setProperty("uml.stereotype.name.2", "entity");
        file.setProperty("uml.stereotype.color.2", "#FF8000");
        // Written where the store is expected to find it, at .modeler/JudeP.properties under the
        // home folder.
        try (OutputStream out = new FileOutputStream(new File(home.newFolder(".modeler"), "JudeP.properties"))) {
            file.store(out, null);
        }

        JudeProperties properties = new JudeProperties();
        assertEquals("3", properties.getString("jude.recent_file_number"));
        assertNull(properties.getString("jude.recentfilenum"));
        // A right_angle of true is expected to become line_right_angle for both the shape and its
        // selected copy, while false becomes plain line.
        assertEquals("line_right_angle", properties.getString("uml.class_diagram.line_shape"));
        assertEquals("line_right_angle", properties.getString("uml.class_diagram.line_shape.selected"));
        assertNull(properties.getString("uml.class_diagram.right_angle"));
        assertEquals("line", properties.getString("uml.usecase_diagram.line_shape"));
        properties.loadMainMenuFlag();
        assertFalse(properties.isMainMenuEnabled());
        // Stereotype colours are found by name regardless of case: entry 2 holds "entity" with
        // #FF8000, and a lookup of "Entity" finds it.
        assertEquals(new Color(0xFF8000), properties.findStereotypeColor("Entity"));
        assertNull(properties.findStereotypeColor("boundary"));

        properties.setProperty("jude.recent_file_0", "/work/a.asta");
        properties.saveProperties();
        // A new instance rereads the saved file, so both the added key and the renamed one must
        // have been written out.
        JudeProperties reloaded = new JudeProperties();
        assertEquals("/work/a.asta", reloaded.getString("jude.recent_file_0"));
        assertEquals("3", reloaded.getString("jude.recent_file_number"));
    }

    @Test
    public void withoutAFileReadsFallBackToTheResources() {
        JudeProperties properties = new JudeProperties();
        assertNull(properties.getString("view.main_menu"));
        properties.loadMainMenuFlag();
        assertTrue(properties.isMainMenuEnabled());
        // Without a file these values come from the resources: ten stereotype slots, no colour for
        // slot 0, and view.main_menu typed as text.
        assertEquals(10, properties.getIntWithDefault("uml.stereotype.num"));
        assertNull(properties.getColorWithFallback("uml.stereotype.color.0"));
        assertEquals("text", properties.getType("view.main_menu"));

        // The first save makes the settings directory.
        properties.setProperty("view.main_menu", "false");
        properties.saveProperties();
        assertEquals("false", new JudeProperties().getString("view.main_menu"));
    }
}
