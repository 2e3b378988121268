/*
 * A ModelFinder that matches the first element whose ID equals a target ID, checking named
 * elements and, for diagrams, their presentations. The first match is stored, and every later
 * isTarget call returns false, so one finder records at most one entity.
 */
package com.fenralia.jude.api.imp.project;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IEntity;
import com.fenralia.jude.api.inf.model.INamedElement;
import com.fenralia.jude.api.inf.presentation.IPresentation;
import com.fenralia.jude.api.inf.project.ModelFinder;

class IdModelFinder implements ModelFinder {
    private String targetId;

    private IEntity foundEntity = null;

    public IdModelFinder(String id) {
        setTargetId(id);
    }

    public IEntity getFoundEntity() {
        return foundEntity;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String id) {
        targetId = id;
    }

    public boolean isTarget(INamedElement namedElement) {
        // Once something has been found, no further element is reported as a target.
        if (getFoundEntity() != null) {
            return false;
        }
        if (namedElement.getId().equals(getTargetId())) {
            foundEntity = namedElement;
            return true;
        }
        // Only diagrams are searched further. A presentation with the target ID is stored in place
        // of the diagram, and the diagram is reported as the target.
        if (!(namedElement instanceof IDiagram)) {
            return false;
        }

        try {
            for (IPresentation presentation : ((IDiagram) namedElement).getPresentations()) {
                if (presentation.getID().equals(getTargetId())) {
                    foundEntity = presentation;
                    return true;
                }
            }
            return false;
        } catch (InvalidUsingException e) {
            // An InvalidUsingException while listing presentations is printed and treated as no
            // match.
            e.printStackTrace();
        }
        return false;
    }
}
