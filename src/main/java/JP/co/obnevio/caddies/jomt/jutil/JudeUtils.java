package JP.co.obnevio.caddies.jomt.jutil;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

public class JudeUtils {

    /**
     * Keeps the user settings before the program ends.
     */
    public static void cleanUp() {
        if (SystemConfig.properties != null) {
            SystemConfig.properties.saveProperties();
        }
    }
}
