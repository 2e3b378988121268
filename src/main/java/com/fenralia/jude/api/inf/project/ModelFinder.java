package com.fenralia.jude.api.inf.project;

import com.fenralia.jude.api.inf.model.INamedElement;

/**
 * Chooses the elements that findElements returns.
 */
public interface ModelFinder {

    boolean isTarget(INamedElement namedElement);
}
