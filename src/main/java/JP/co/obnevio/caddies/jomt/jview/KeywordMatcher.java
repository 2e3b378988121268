package JP.co.obnevio.caddies.jomt.jview;

/**
 * Tells whether a text holds a keyword; case is ignored unless the search options say to match
 * it.
 */
public class KeywordMatcher {
    private static boolean caseSensitive = false;

    public static boolean isCaseSensitive() {
        return caseSensitive;
    }

    public static void setCaseSensitive(boolean sensitive) {
        caseSensitive = sensitive;
    }

    public static boolean matches(String text, String keyword) {
        return caseSensitive ? text.contains(keyword) : text.toLowerCase().contains(keyword.toLowerCase());
    }
}
