/*
 * Adapts a core entity store event to the API's ProjectEvent by wrapping each of the event's edit
 * units in a ProjectEditUnitImpl.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.golf.model.EntityEditUnit;
import JP.co.obnevio.caddies.golf.model.EntityStoreEvent;

import com.fenralia.jude.api.inf.project.ProjectEditUnit;
import com.fenralia.jude.api.inf.project.ProjectEvent;

import java.util.ArrayList;
import java.util.List;

public class ProjectEventImpl implements ProjectEvent {
    private EntityStoreEvent entityEvent;

    public ProjectEventImpl(EntityStoreEvent entityEvent) {
        if (entityEvent == null) {
            throw new IllegalArgumentException();
        }
        this.entityEvent = entityEvent;
    }

    public ProjectEditUnit[] getProjectEditUnit() {
        EntityEditUnit[] units = entityEvent.getEntityEditUnit();
        // When the event has no unit array, the result is null, not an empty array.
        if (units == null) {
            return null;
        }

        // If either edits or changes are flagged doubtful, no units are reported, and the result
        // is an empty array rather than a partial list.
        if (entityEvent.isEntityEditDoubtful() || entityEvent.isEntityChangeDoubtful()) {
            units = new EntityEditUnit[]{};
        }

        // Order is kept: for three units the result holds three wrappers in the event's order.
        List unitList = new ArrayList();
        for (EntityEditUnit unit : units) {
            unitList.add(new ProjectEditUnitImpl(unit));
        }
        return (ProjectEditUnit[]) unitList.toArray(new ProjectEditUnit[] {});
    }
}
