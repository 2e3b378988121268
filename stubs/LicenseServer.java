/*
 * Stand-in for the members' licence activation server (activate, update, release, complete), which
 * can't be had here. It refuses every request, in the error form that
 * JP.co.obnevio.caddies.jomt.jutil.LicenseActivator parses, and never issues a licence.
 *
 * Start: java stubs/LicenseServer.java [port]
 * It listens on 127.0.0.1 (a free port when the port is 0 or not given) and prints its port.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String operation : new String[] { "activate", "update", "release", "complete" }) {
            server.createContext("/members-api/activation/" + operation, exchange -> {
                exchange.getRequestBody().readAllBytes();
                String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response>"
                        + "<transaction id=\"T" + System.nanoTime() + "\"/>"
                        + "<error system-error=\"false\"><summary>The " + operation
                        + " request is refused: this server issues no licence.</summary></error>"
                        + "</response>\n";
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        System.out.println(server.getAddress().getPort());
    }
}
