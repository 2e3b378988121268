/*
 * Checks UpdateChecker.checkVersion against a stub update server started in a separate process,
 * with user.home pointed at a fresh temporary folder. The test rebuilds SystemConfig.properties
 * and reinitialises AppEnvironment before starting the stub. It then checks the two releases
 * listed, and that the client id under vc.uid is created by the first call and kept by the second.
 * Finally it checks that with no user settings the call returns null.
 */
package JP.co.obnevio.caddies.jomt.jutil;

import static org.junit.Assert.*;

import JP.co.obnevio.caddies.jomt.jmodel.UpdateInfo;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.JudeProperties;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateCheckerTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void listsTheNewerReleasesOfTheProductAndKeepsTheClientId() throws Exception {
        // Set first, so the properties and environment built next see the temporary folder as
        // home.
        System.setProperty("user.home", home.getRoot().getPath());
        SystemConfig.properties = new JudeProperties();
        AppEnvironment.initialize();
        try (StubServer server = new StubServer("UpdateServer")) {
            System.setProperty(ApiClientBase.SERVER_PROPERTY, server.url);
            List updates = UpdateChecker.checkVersion(5000, false);
            assertEquals(2, updates.size());
            UpdateInfo first = (UpdateInfo) updates.get(0);
            assertEquals("Professional 7.2", first.getTitle());
            assertEquals("7.2", first.getVersion());
            assertEquals("2026-07-20", first.getUpdated());
            // No licence is installed, so no release lies in a support period.
            assertFalse(first.isWithinSupportPeriod());
            assertEquals("8.0", ((UpdateInfo) updates.get(1)).getVersion());

            // After the first call, a non-empty client id has been stored.
            String uid = SystemConfig.settings.getString("vc.uid");
            assertFalse(uid.isEmpty());
            // A second call must keep the stored id instead of replacing it.
            UpdateChecker.checkVersion(5000, false);
            assertEquals(uid, SystemConfig.settings.getString("vc.uid"));

            // Without the licence holder's settings no client is told, and no answer comes.
            SystemConfig.userSettings = null;
            assertNull(UpdateChecker.checkVersion(5000, false));
            // Reinitialises the environment after userSettings was set to null above.
            AppEnvironment.initialize();
        }
    }
}
