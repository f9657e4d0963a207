/*
 * Named container of commands that can register, list, test for and fetch commands by name.
 */
package jeus.tool.console.executor;

import java.util.List;

public interface Group {
    void registerCommand(Command command);

    Command getCommand(String commandName);

    List<Command> getCommands();

    boolean hasCommand(String commandName);

    String getGroupName();
}
