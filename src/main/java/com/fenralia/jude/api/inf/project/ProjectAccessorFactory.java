package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.imp.project.ApiProperties;
import com.fenralia.jude.api.imp.project.ProjectAccessorImp;
import com.fenralia.jude.cmdline.JudeCommandRunner;

public class ProjectAccessorFactory {
    private static ProjectAccessor projectAccessor;

    /**
     * @return the one project accessor; the first call sets the system up for the API unless the
     *         program has set it up
     */
    public static synchronized ProjectAccessor getProjectAccessor() {
        if (projectAccessor == null) {
            JudeCommandRunner.resetSystemForApi();
            ApiProperties.initialize();
            projectAccessor = new ProjectAccessorImp();
        }
        return projectAccessor;
    }
}
