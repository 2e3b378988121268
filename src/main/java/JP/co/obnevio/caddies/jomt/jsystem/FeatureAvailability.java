/*
 * Answers whether optional features are enabled by reading fixed keys from the application
 * resources returned by AppEnvironment.getResources(), with each public query delegating to one
 * private lookup that treats only the exact string "true" as enabled.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.golf.util.PropertyResource;

/**
 * 機能の使用可否を問い合わせるクラス。
 */
public class FeatureAvailability {
    
    /**
     * READ ONLY 描画機能に対応しているかどうかを調べる
     * @return 'true'ならば対応している
     */
    public static boolean isReadOnlyAvailable() {
        return isFeatureAvailable("read_only.available");
        
    }
    
    /**
     * 主キー機能に対応しているかどうかを調べる
     * @return 'true'ならば対応している
     */
    public static boolean isPrimaryKeyAvailable() {
        return isFeatureAvailable("primary_key.available");
    }
    
    /**
     * 特化された TaggedValue 対応しているかどうかを調べる
     * @return 'true'ならば対応している
     */
    public static boolean isSpecifiedTaggedValueAvailable() {
        return isFeatureAvailable("specified_tagged_value.available");
    }
    
    /**
     * 多言語対応しているかどうかを調べる
     * @return 'true'ならば対応している
     */
    public static boolean isMultiLanguageAvailable() {
        return isFeatureAvailable("multi_language.available");
        
    }
    
    /**
     * 機能を表す定数名からその機能が実装されているかどうかを調べる。
     * 
     * @param item 機能の表す定数。
     * @return この機能が実装されているならば、<code>true</code>、されていないならば<code>false</code>。
     */
    private static boolean isFeatureAvailable(String item) {
        PropertyResource res = AppEnvironment.getResources();
        try {
            // The comparison is case-sensitive, so "TRUE" or " true" count as disabled. A null
            // value fails the equals test. Any exception from the lookup is swallowed and the
            // feature reads as unavailable, including the NullPointerException raised when no
            // resources are loaded.
            if ("true".equals(res.getString(item))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
