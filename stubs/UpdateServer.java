/*
 * Stand-in for the members' update server (members-api/check-update.xml), which can't be had here.
 * It answers from its data file (stubs/updates.txt unless another is given): the releases of the
 * product kind asked for (parameter e) that are newer than the version asked for (parameter v),
 * as the feed that JP.co.obnevio.caddies.jomt.jutil.UpdateChecker parses.
 *
 * Start: java stubs/UpdateServer.java [port [data file]]
 * It listens on 127.0.0.1 (a free port when the port is 0 or not given) and prints its port.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/updates.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/members-api/check-update.xml", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            String query = body.isEmpty() ? exchange.getRequestURI().getRawQuery() : body;
            for (String pair : (query == null ? "" : query).split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed>\n");
            // Each line of the data file: kind|version|date (yyyy-MM-dd)|title
            for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
                String[] release = line.split("\\|");
                if (release.length == 4 && release[0].equals(params.get("e"))
                        && isNewer(release[1], params.get("v"))) {
                    feed.append("<entry><title>").append(release[3].replace("&", "&amp;").replace("<", "&lt;"))
                            .append("</title><category term=\"").append(release[0])
                            .append("\"/><category term=\"").append(release[1])
                            .append("\"/><updated>").append(release[2])
                            .append("T00:00:00Z</updated></entry>\n");
                }
            }
            byte[] answer = feed.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    /** Compares dotted version numbers part by part: 7.10 is newer than 7.9. */
    static boolean isNewer(String release, String asked) {
        String[] a = release.split("\\.");
        String[] b = asked == null ? new String[0] : asked.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
