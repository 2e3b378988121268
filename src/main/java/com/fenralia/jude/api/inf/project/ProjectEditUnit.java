/*
 * Pairs an entity with an int code telling whether it was added (0), modified (1) or removed (2).
 */
package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.inf.model.IEntity;

public interface ProjectEditUnit {
    int ADD = 0;

    int MODIFY = 1;

    int REMOVE = 2;

    IEntity getEntity();

    /**
     * @return ADD, MODIFY or REMOVE
     */
    int getOperation();
}
