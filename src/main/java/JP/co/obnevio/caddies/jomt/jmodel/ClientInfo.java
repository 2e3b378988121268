/*
 * Holds four strings about this client, set once by the constructor and read through getters; none
 * of them is checked, so any may be null.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * What an update check tells the server of this client.
 */
public class ClientInfo {
    private final String kind;

    private final String version;

    private final String id;

    private final String userType;

    public ClientInfo(String kind, String version, String id, String userType) {
        this.kind = kind;
        this.version = version;
        this.id = id;
        this.userType = userType;
    }

    public String getKind() {
        return kind;
    }

    public String getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }
}
