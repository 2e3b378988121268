package JP.co.obnevio.caddies.jomt.jsystem;

import java.security.Permission;

/**
 * The security manager of the API: it permits everything that the program's callers do.
 */
public class JudeSecurityManager extends SecurityManager {
    private static final JudeSecurityManager instance = new JudeSecurityManager();

    public static JudeSecurityManager getInstance() {
        return instance;
    }

    public void checkPermission(Permission permission) {
    }

    public void checkPermission(Permission permission, Object context) {
    }
}
