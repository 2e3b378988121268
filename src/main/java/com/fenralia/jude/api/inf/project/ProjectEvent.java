package com.fenralia.jude.api.inf.project;

public interface ProjectEvent {

    /**
     * @return the entities added, changed and removed; empty when the whole project changed
     */
    ProjectEditUnit[] getProjectEditUnit();
}
