package jeus.tool.console.group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.Group;

/**
 * Base of every group: keeps its commands in the order they are registered and finds one by name or alias.
 * A command's own name wins over another command's alias.
 */
public abstract class DefaultGroup implements Group {
    private final List<Command> commands = new ArrayList<Command>();

    public void registerCommand(Command command) {
        commands.add(command);
    }

    public Command getCommand(String commandName) {
        for (Command command : commands) {
            if (command.getName().equals(commandName)) {
                return command;
            }
        }
        for (Command command : commands) {
            if (command.getAliases() != null && Arrays.asList(command.getAliases()).contains(commandName)) {
                return command;
            }
        }
        return null;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public boolean hasCommand(String commandName) {
        return getCommand(commandName) != null;
    }
}
