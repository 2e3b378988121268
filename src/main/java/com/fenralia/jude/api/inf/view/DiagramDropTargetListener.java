package com.fenralia.jude.api.inf.view;

import java.awt.dnd.DropTargetListener;

/**
 * Hears files or elements dragged onto a diagram.
 */
public interface DiagramDropTargetListener extends DropTargetListener {
}
