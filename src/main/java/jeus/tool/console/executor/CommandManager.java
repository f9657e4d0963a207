/*
 * Lookup contract for commands organized in named groups, by command name alone or within a group;
 * missing names raise the checked exceptions.
 */
package jeus.tool.console.executor;

import java.util.List;

public interface CommandManager {
    Group getGroup(String groupName) throws NoSuchGroupException;

    List<String> getGroupNames();

    Command getCommand(String commandName) throws NoSuchCommandException;

    Command getCommand(String groupName, String commandName) throws NoSuchCommandException, NoSuchGroupException;

    List<Command> getCommands(String group) throws NoSuchGroupException;
}
