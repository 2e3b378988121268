package com.fenralia.jude.api.inf.model;

/**
 * Anything of a project: an element or a presentation.
 */
public interface IEntity {
}
