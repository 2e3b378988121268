package unnamed;

/**
 * Runs a command of the diagram-view API on the event thread.
 */
public class EdtCommandRunnable implements Runnable {
    private final DiagramViewManagerImpl manager;

    private final ViewCommand command;

    public EdtCommandRunnable(DiagramViewManagerImpl manager, ViewCommand command) {
        this.manager = manager;
        this.command = command;
    }

    public void run() {
        CommandExecutor.getInstance().execute(command);
    }
}
