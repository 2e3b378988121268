package com.fenralia.jude.api.inf.ui;

/**
 * Hears that the selection of a plugin's view changed.
 */
public interface ISelectionListener {
}
