/*
 * Listener called when a project opens, closes or changes, each call carrying a ProjectEvent.
 */
package com.fenralia.jude.api.inf.project;

import java.util.EventListener;

public interface ProjectEventListener extends EventListener {

    void projectOpened(ProjectEvent event);

    void projectClosed(ProjectEvent event);

    /**
     * A transaction changed the project.
     */
    void projectChanged(ProjectEvent event);
}
