/*
 * Callback through which a plugin hears that an entity selection changed.
 */
package com.fenralia.jude.api.inf.view;

import unnamed.EntitySelectionEvent;

public interface IEntitySelectionListener {

    void entitySelectionChanged(EntitySelectionEvent event);
}
