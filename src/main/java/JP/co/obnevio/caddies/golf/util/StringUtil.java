package JP.co.obnevio.caddies.golf.util;

public class StringUtil {

    /**
     * Splits a comma-separated list and trims each item: "a, b" gives {"a", "b"}.
     */
    public static String[] split(String s) {
        return s.trim().split("\\s*,\\s*");
    }
}
