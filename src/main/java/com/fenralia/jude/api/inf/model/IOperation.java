package com.fenralia.jude.api.inf.model;

public interface IOperation extends INamedElement {
}
