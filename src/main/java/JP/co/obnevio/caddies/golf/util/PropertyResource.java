package JP.co.obnevio.caddies.golf.util;

/**
 * キーから文字列を引くリソース。
 */
public interface PropertyResource {

    /**
     * @throws java.util.MissingResourceException キーが無い場合
     */
    public String getString(String key);
}
