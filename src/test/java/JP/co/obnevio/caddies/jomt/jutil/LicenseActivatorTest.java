/*
 * Runs LicenseActivator against a stub licence server started as a separate Java process, and
 * against a local port with nothing listening. Before calling, each test points the client at a
 * server by setting the system property named by ApiClientBase.SERVER_PROPERTY. The stub starts
 * once for the class and is destroyed after all tests. A refusal comes back in a different way for
 * each call: activate returns a one-element message array, update and release throw
 * ServerErrorException, and complete returns a string. A server that cannot be reached surfaces as
 * a LicenseException wrapping a ConnectException.
 */
package JP.co.obnevio.caddies.jomt.jutil;

import static org.junit.Assert.*;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

import java.net.ConnectException;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LicenseActivatorTest {
    private static StubServer server;

    @BeforeClass
    public static void setUp() throws Exception {
        AppEnvironment.initialize();
        // The constructor blocks until the stub prints its first output line, the port, and builds
        // the server URL from it.
        server = new StubServer("LicenseServer");
    }

    @AfterClass
    public static void tearDown() {
        server.close();
    }

    @Test
    public void theServerRefusesEveryRequest() throws Exception {
        System.setProperty(ApiClientBase.SERVER_PROPERTY, server.url);
        String[] answer = LicenseActivator.activate("KEY-1", "machine-1", "Tester", 5000);
        assertEquals(1, answer.length);
        assertTrue(answer[0], answer[0].contains("activate request is refused"));
        // A refused activation leaves no licence bytes to read.
        assertNull(LicenseActivator.getLicenseBytes());
        try {
            LicenseActivator.update("CUST-1", "KEY-1", 5000);
            fail();
        } catch (ServerErrorException e) {
            assertTrue(e.getMessage().contains("update request is refused"));
        }
        try {
            LicenseActivator.release("CUST-1", 5000);
            fail();
        } catch (ServerErrorException e) {
            assertTrue(e.getMessage().contains("release request is refused"));
        }
        assertTrue(LicenseActivator.complete("T-1", "true", 5000).contains("complete request is refused"));
    }

    @Test
    public void aServerThatCannotBeReachedIsALicenseError() throws Exception {
        int port;
        // Binding port 0 makes the system choose a free port, and the socket is closed at once.
        // That port is then left with no listener, so a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty(ApiClientBase.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        try {
            LicenseActivator.activate("KEY-1", "machine-1", "Tester", 5000);
            fail();
        } catch (LicenseException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }
    }
}
