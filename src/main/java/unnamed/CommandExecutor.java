package unnamed;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs commands and counts them in the command log.
 */
public class CommandExecutor {
    private static final CommandExecutor instance = new CommandExecutor();

    private final List<String> commandPackages = new ArrayList<String>();

    public static CommandExecutor getInstance() {
        return instance;
    }

    /**
     * Lets {@link #dispatch(CommandEvent)} find commands of the package by their names.
     */
    public void addCommandPackage(String packageName) {
        if (!commandPackages.contains(packageName)) {
            commandPackages.add(packageName);
        }
    }

    public void execute(ViewCommand command) {
        command.execute();
        synchronized (SystemConfig.commandLog) {
            String name = command.getClass().getSimpleName();
            String count = SystemConfig.commandLog.get(name);
            SystemConfig.commandLog.put(name, String.valueOf(count == null ? 1 : Integer.parseInt(count) + 1));
        }
    }

    /**
     * Runs the event's command, or else the one that its action command names in one of the
     * command packages: "Name" runs NameCommand, and "Name%argument" runs it with the argument
     * string.
     *
     * @throws IllegalArgumentException when no command package has a command of that name
     */
    public void dispatch(CommandEvent event) {
        ViewCommand command = event.getCommand();
        String[] name = event.getActionCommand().split("%", 2);
        for (int i = 0; command == null && i < commandPackages.size(); i++) {
            try {
                command = (ViewCommand) Class.forName(commandPackages.get(i) + "." + name[0] + "Command")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // not in this package
            }
        }
        if (command == null) {
            throw new IllegalArgumentException("No command " + event.getActionCommand());
        }
        if (name.length > 1) {
            command.setArgumentString(name[1]);
        }
        execute(command);
    }
}
