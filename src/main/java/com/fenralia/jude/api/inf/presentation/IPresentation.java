package com.fenralia.jude.api.inf.presentation;

import com.fenralia.jude.api.inf.model.IDiagram;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.model.IEntity;

/**
 * How an element is shown on a diagram.
 */
public interface IPresentation extends IEntity {

    String getID();

    IElement getModel();

    IDiagram getDiagram();

    String getLabel();
}
