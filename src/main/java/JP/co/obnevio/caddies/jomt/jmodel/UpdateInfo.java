package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A release newer than the running one, as the update check found it.
 */
public class UpdateInfo {
    private final String title;

    private final String version;

    private final String updated;

    private final boolean withinSupportPeriod;

    /**
     * @param updated the release date, yyyy-MM-dd
     * @param withinSupportPeriod whether the release lies in the licence's support period
     */
    public UpdateInfo(String title, String version, String updated, boolean withinSupportPeriod) {
        this.title = title;
        this.version = version;
        this.updated = updated;
        this.withinSupportPeriod = withinSupportPeriod;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdated() {
        return updated;
    }

    public boolean isWithinSupportPeriod() {
        return withinSupportPeriod;
    }
}
