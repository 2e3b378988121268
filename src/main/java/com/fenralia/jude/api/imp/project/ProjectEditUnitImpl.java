/*
 * Adapts a core entity edit unit to the API's ProjectEditUnit. The edited entity is turned into an
 * API entity through ElementFactory, and the operation code is passed through unchanged.
 */
package com.fenralia.jude.api.imp.project;

import JP.co.obnevio.caddies.golf.model.EntityEditUnit;
import JP.co.obnevio.caddies.uml.Foundation.Core.IUPresentation;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.project.ProjectEditUnit;

import javax.swing.undo.StateEditable;

import unnamed.ElementFactory;

public class ProjectEditUnitImpl implements ProjectEditUnit {
    private EntityEditUnit editUnit;

    public ProjectEditUnitImpl(EntityEditUnit editUnit) {
        // A null edit unit is rejected here, so both getters can use the field without a check.
        if (editUnit == null) {
            throw new IllegalArgumentException();
        }
        this.editUnit = editUnit;
    }

    public IEntity getEntity() {
        StateEditable editable = editUnit.getEditedEntity();
        IEntity entity = null;
        // Model elements map through getEntity and presentations through getPresentation; any
        // other editable object yields null.
        if (editable instanceof UElement) {
            entity = ElementFactory.getInstance().getEntity((UElement) editable);
        } else if (editable instanceof IUPresentation) {
            entity = ElementFactory.getInstance().getPresentation((IUPresentation) editable);
        }
        return entity;
    }

    public int getOperation() {
        return editUnit.getOperation();
    }
}
