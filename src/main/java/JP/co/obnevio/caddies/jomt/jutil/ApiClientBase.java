package JP.co.obnevio.caddies.jomt.jutil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Client of the members' server: sends parameters, reads an XML answer.
 */
public abstract class ApiClientBase {

    /**
     * The system property that, when set (for example to "http://127.0.0.1:8081"), takes the
     * place of the scheme, host and port of every request's address.
     */
    public static final String SERVER_PROPERTY = "members.api.url";

    /** Connect and read timeout of the next request, in milliseconds; 0 waits for ever. */
    protected static int timeout = 0;

    /**
     * Sends the parameters, form-encoded in their order, as the body of a POST (or as the query
     * of a GET when post is false) and parses the answer.
     *
     * @throws java.io.FileNotFoundException when the server has no such address (404, 410)
     */
    protected static Document request(String url, Map<String, String> params, boolean post)
            throws IOException, ParserConfigurationException, SAXException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String value = param.getValue() == null ? "" : param.getValue();
            query.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.equals("")) {
            url = server + new URL(url).getFile();
        }
        if (!post) {
            url = url + '?' + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }
}
