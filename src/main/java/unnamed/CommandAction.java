/*
 * A Swing action named after its command; when it fires, it sends a CommandEvent that has no
 * command object, so the executor must find the command by its name.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Runs the command of a name (see {@link CommandExecutor#dispatch(CommandEvent)}).
 */
public class CommandAction extends AbstractAction {
    private final String commandName;

    public CommandAction(String commandName) {
        super(commandName);
        this.commandName = commandName;
    }

    public void actionPerformed(ActionEvent e) {
        CommandExecutor.getInstance().dispatch(new CommandEvent(e.getSource(), e.getID(), commandName, null, e.getWhen(), 0));
    }
}
