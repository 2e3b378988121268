/*
 * Forwards begin, end and abort to the entity store of the project currently open in the system
 * configuration.
 */
package com.fenralia.jude.api.inf.editor;

import JP.co.obnevio.caddies.golf.model.BadTransactionException;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jmodel.Project;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

/**
 * The transactions of the current project.
 */
public class TransactionManager {

    /**
     * @throws BadTransactionException when no project is open or a transaction has begun
     */
    public static void beginTransaction() {
        store().beginTransaction();
    }

    public static void endTransaction() {
        // Like beginTransaction, throws BadTransactionException when no project is open.
        store().endTransaction();
    }

    public static void abortTransaction() {
        // Guarded so that aborting with no project or no running transaction does nothing rather
        // than throw.
        if (isInTransaction()) {
            store().abortTransaction();
        }
    }

    public static boolean isInTransaction() {
        Project project = SystemConfig.instance.getProject();
        // Gives false, not an exception, when no project is open.
        return project != null && project.doc.isInTransaction();
    }

    private static JomtEntityStore store() {
        Project project = SystemConfig.instance.getProject();
        if (project == null) {
            throw new BadTransactionException("No project is open.");
        }
        return project.doc;
    }
}
