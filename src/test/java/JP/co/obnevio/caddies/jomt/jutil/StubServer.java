package JP.co.obnevio.caddies.jomt.jutil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A stand-in server of stubs/, started in its own JVM on a free port of 127.0.0.1.
 */
class StubServer implements Closeable {
    private final Process process;

    final String url;

    StubServer(String name) throws IOException {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/" + name + ".java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String port = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = "http://127.0.0.1:" + port.trim();
    }

    public void close() {
        process.destroy();
    }
}
