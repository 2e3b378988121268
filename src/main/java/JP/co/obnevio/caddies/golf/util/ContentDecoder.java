package JP.co.obnevio.caddies.golf.util;

import java.util.Base64;

/**
 * Decodes the binary content that a server answer carries as text in its XML.
 */
public class ContentDecoder {

    public static byte[] decode(String content) {
        return Base64.getMimeDecoder().decode(content);
    }
}
