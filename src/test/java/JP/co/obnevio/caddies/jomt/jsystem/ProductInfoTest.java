/*
 * Checks what ProductInfo reports about the running product: its names, edition, model and API
 * versions, and a build number read from the class path. It also checks that FeatureAvailability
 * keeps four features off. The class-level set-up initialises ApiProperties and then
 * AppEnvironment once, before any test reads these values through static calls.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import static org.junit.Assert.*;

import com.fenralia.jude.api.imp.project.ApiProperties;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProductInfoTest {

    @BeforeClass
    public static void setUp() {
        ApiProperties.initialize();
        AppEnvironment.initialize();
    }

    @Test
    public void tellsTheProductFromItsResources() {
        assertEquals("UML Modeler Professional 7.1", ProductInfo.getProductFullName());
        assertEquals("astah_professional", ProductInfo.getProductKind());
        assertEquals("professional", ProductInfo.getProductKindName());
        assertEquals("Professional 7.1", ProductInfo.getEditionAndVersion());
        assertEquals(40, ProductInfo.getModelVersion());
        assertEquals("1.0", ProductInfo.getApiVersion());
        assertEquals(40, ProductInfo.getApiModelVersion());
    }

    @Test
    public void readsTheBuildNumberFromTheManifest() throws Exception {
        // The program's classes come first on its class path, as its jar does at a start.
        URL classes = ProductInfo.class.getProtectionDomain().getCodeSource().getLocation();
        // The new loader's parent is the platform loader, not the application loader, so
        // ProductInfo is loaded again from its own code source location alone.
        try (URLClassLoader program = new URLClassLoader(new URL[] { classes },
                ClassLoader.getPlatformClassLoader())) {
            // The method is called by reflection on a null target because the class this loader
            // returns is a different Class from the ProductInfo this test was compiled against.
            Object number = program.loadClass(ProductInfo.class.getName())
                    .getMethod("getBuildNumber").invoke(null);
            // The build number must be exactly twelve digits; on failure the message shown is the
            // number itself.
            assertTrue((String) number, ((String) number).matches("\\d{12}"));
        }
    }

    @Test
    public void featuresTheEditionDoesNotTurnOnStayOff() {
        assertFalse(FeatureAvailability.isReadOnlyAvailable());
        assertFalse(FeatureAvailability.isPrimaryKeyAvailable());
        assertFalse(FeatureAvailability.isSpecifiedTaggedValueAvailable());
        assertFalse(FeatureAvailability.isMultiLanguageAvailable());
    }
}
