/*
 * A named diagram whose presentations may be refused with InvalidUsingException when asked for.
 */
package com.fenralia.jude.api.inf.model;

import com.fenralia.jude.api.inf.exception.InvalidUsingException;
import com.fenralia.jude.api.inf.presentation.IPresentation;

public interface IDiagram extends INamedElement {

    IPresentation[] getPresentations() throws InvalidUsingException;
}
