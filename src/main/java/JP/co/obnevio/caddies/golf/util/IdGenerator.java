package JP.co.obnevio.caddies.golf.util;

import java.util.UUID;

public class IdGenerator {

    /**
     * @return a new identifier, unique for every call
     */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
