package unnamed;

import JP.co.obnevio.caddies.golf.model.BadTransactionException;
import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

/**
 * A command of the program. Its argument string and whether it runs in a transaction of its own
 * are set before {@link #execute()}.
 */
public abstract class ViewCommand {
    private String argumentString;

    private boolean useTransaction = true;

    public String getArgumentString() {
        return argumentString;
    }

    public void setArgumentString(String argumentString) {
        this.argumentString = argumentString;
    }

    public boolean isUseTransaction() {
        return useTransaction;
    }

    /**
     * @param useTransaction false when the caller has begun the transaction
     */
    public void setUseTransaction(boolean useTransaction) {
        this.useTransaction = useTransaction;
    }

    public abstract void execute();

    /**
     * Makes the edit in a transaction of the current project: the one begun already, else one
     * of its own (undone when the edit fails) when the command uses its own transaction.
     *
     * @throws BadTransactionException when the caller was to begin a transaction and has not
     */
    protected void edit(Runnable edit) {
        JomtEntityStore store = SystemConfig.instance.getProject().doc;
        if (store.isInTransaction() || !useTransaction) {
            if (!store.isInTransaction()) {
                throw new BadTransactionException("No transaction has begun.");
            }
            edit.run();
            return;
        }
        store.beginTransaction();
        try {
            edit.run();
            store.endTransaction();
        } catch (RuntimeException e) {
            store.abortTransaction();
            throw e;
        }
    }
}
