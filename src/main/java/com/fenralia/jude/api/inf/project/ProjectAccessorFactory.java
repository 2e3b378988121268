package com.fenralia.jude.api.inf.project;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.JudeProperties;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import com.fenralia.jude.api.imp.project.ApiProperties;
import com.fenralia.jude.api.imp.project.ProjectAccessorImp;

public class ProjectAccessorFactory {
    private static ProjectAccessor projectAccessor;

    /**
     * @return the one project accessor; the first call sets the system up for the API when the
     *         program has not
     */
    public static synchronized ProjectAccessor getProjectAccessor() {
        if (projectAccessor == null) {
            if (SystemConfig.properties == null) {
                SystemConfig.properties = new JudeProperties();
                AppEnvironment.initialize();
            }
            ApiProperties.initialize();
            projectAccessor = new ProjectAccessorImp();
        }
        return projectAccessor;
    }
}
