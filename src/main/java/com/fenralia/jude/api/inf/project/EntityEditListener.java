package com.fenralia.jude.api.inf.project;

import java.util.EventListener;

public interface EntityEditListener extends EventListener {

    /**
     * A transaction added, changed or removed entities.
     */
    void entityEdited(ProjectEvent event);
}
