package com.fenralia.jude.api.inf.editor;

/**
 * Edits of a project are made between beginTransaction and endTransaction; abortTransaction
 * undoes them.
 */
public interface ITransactionManager {

    void beginTransaction();

    void endTransaction();

    void abortTransaction();

    boolean isInTransaction();
}
