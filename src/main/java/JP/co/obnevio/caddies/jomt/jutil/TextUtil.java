package JP.co.obnevio.caddies.jomt.jutil;

public class TextUtil {

    /**
     * Turns the two characters "\n" of a stored text into a line break.
     *
     * @return the text, or null for null
     */
    public static String convert(String text) {
        return text == null ? null : text.replace("\\n", "\n");
    }
}
