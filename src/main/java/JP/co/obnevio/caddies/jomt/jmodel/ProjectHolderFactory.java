package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

public class ProjectHolderFactory {

    /**
     * @return the running desktop program, which shows the project it holds, or else a new holder
     */
    public static ProjectHolder createProjectHolder() {
        return SystemConfig.application != null ? SystemConfig.application : new ProjectHolder();
    }
}
