package com.fenralia.jude.api.inf.model;

public interface IClass extends INamedElement {
}
