package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks for a command to be run: the command itself, or its name as the action command (see
 * {@link CommandExecutor#dispatch(CommandEvent)}).
 */
public class CommandEvent extends ActionEvent {
    private final ViewCommand command;

    private final int operationId;

    public CommandEvent(Object source, int id, String name, ViewCommand command, long when,
            int operationId) {
        super(source, id, name, when, 0);
        this.command = command;
        this.operationId = operationId;
    }

    public ViewCommand getCommand() {
        return command;
    }

    public int getOperationId() {
        return operationId;
    }
}
