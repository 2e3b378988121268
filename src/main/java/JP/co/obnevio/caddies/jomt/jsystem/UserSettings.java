package JP.co.obnevio.caddies.jomt.jsystem;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * The licence holder's settings: user type and the run and support periods of each licensed
 * product.
 *
 * Stand-in: these settings come from installed licence files, and no licence can be installed
 * here (the licence server's stand-in refuses every activation), so every setting is absent and
 * every period check fails.
 */
public class UserSettings {

    /**
     * @return the setting's value, or null when no licence of that product is installed
     */
    public String getUserSetting(String product, String key) {
        return null;
    }

    /**
     * Checks that today lies in the run period and the update date in the support period. Dates
     * are yyyy/MM/dd.
     *
     * @return "" when both lie inside; otherwise which check failed
     */
    public String checkLicensePeriod(GregorianCalendar today, String todayYmd,
            GregorianCalendar updated, String runFrom, String runTo, String supportFrom,
            String supportTo) {
        if (runFrom == null || runTo == null || supportFrom == null || supportTo == null) {
            return "no_license";
        }
        if (todayYmd.compareTo(runFrom) < 0 || todayYmd.compareTo(runTo) > 0) {
            return "run_period";
        }
        String updatedYmd = new SimpleDateFormat("yyyy/MM/dd").format(updated.getTime());
        if (updatedYmd.compareTo(supportFrom) < 0 || updatedYmd.compareTo(supportTo) > 0) {
            return "support_period";
        }
        return "";
    }
}
