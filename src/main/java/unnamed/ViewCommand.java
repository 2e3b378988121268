package unnamed;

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
}
