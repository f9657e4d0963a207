/*
 * Holds an ordered list of command groups and resolves commands and groups by name. Groups are
 * seeded with setGroups. loadAdditionalCommands then reads every classpath resource with the
 * configured name as XML properties, each mapping a group name to comma-separated command class
 * names. It instantiates each class and adds it to the matching existing group or to a new
 * CustomGroup. The resource name must be set before loading. Lookups scan the groups in list
 * order, so the first group that holds a command name wins.
 */
package jeus.tool.console.executor;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jeus.tool.console.group.CustomGroup;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Jeusadmin;

public class CommandManagerImpl implements CommandManager {
    public static final String LOCAL_COMMAND_PROPERTIES = "META-INF/localcommand.xml";
    public static final String DAS_COMMAND_PROPERTIES = "META-INF/dascommand.xml";
    public static final String MANAGED_SERVER_COMMAND_PROPERTIES = "META-INF/mscommand.xml";

    private String commandPropertiesResourceName;
    private List<Group> groups = new ArrayList<Group>();

    public void setCommandPropertiesResourceName(String commandPropertiesResourceName) {
        this.commandPropertiesResourceName = commandPropertiesResourceName;
    }

    public void loadAdditionalCommands() {
        ClassLoader cl = this.getClass().getClassLoader();
        try {
            Enumeration<URL> urls = cl.getResources(commandPropertiesResourceName);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                Properties props = new Properties();
                // Every resource with this name on the class loader's path is loaded in turn;
                // Properties.loadFromXML closes each stream after reading it.
                props.loadFromXML(url.openStream());

                for (Map.Entry<Object, Object> entry : props.entrySet()) {
                    String groupName = entry.getKey().toString();

                    boolean isGroupCreated = false;

                    Group group;
                    try {
                        // Group names match case-insensitively, so an entry for an existing group,
                        // even in different case, extends that group instead of creating a
                        // duplicate.
                        group = getGroup(groupName);
                    } catch (NoSuchGroupException e) {
                        group = new CustomGroup(entry.getKey().toString());
                        isGroupCreated = true;
                    }

                    // Example: the value "a.B, c.D" registers new instances of a.B and c.D, with
                    // surrounding whitespace trimmed. Each class needs an accessible no-arg
                    // constructor and must implement Command, or asSubclass throws
                    // ClassCastException.
                    for (String commandClassName : entry.getValue().toString().split(",")) {
                        group.registerCommand(Class.forName(commandClassName.trim()).asSubclass(Command.class).newInstance());
                    }

                    // A new group is appended only after all its commands are registered. If any
                    // class fails, the exception propagates and the new group is left out.
                    if (isGroupCreated) {
                        groups.add(group);
                    }
                }
            }
        } catch (IOException e) {
            throw new ConsoleException(e);
        } catch (InstantiationException e) {
            throw new ConsoleException(e);
        } catch (IllegalAccessException e) {
            throw new ConsoleException(e);
        } catch (ClassNotFoundException e) {
            throw new ConsoleException(e);
        }
    }

    public void setGroups(List<Group> groups) {
        // Appends rather than replaces, so repeated calls accumulate groups.
        this.groups.addAll(groups);
    }

    public Command getCommand(String commandName) throws NoSuchCommandException {
        for (Group group : groups) {
            if (group.hasCommand(commandName)) {
                return group.getCommand(commandName);
            }
        }

        throw new NoSuchCommandException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_24, commandName));
    }

    public Command getCommand(String groupName, String commandName) throws NoSuchCommandException, NoSuchGroupException {
        // Looks the group up twice; a missing group raises NoSuchGroupException on the first
        // lookup.
        if (getGroup(groupName).hasCommand(commandName)) {
            return getGroup(groupName).getCommand(commandName);
        }

        throw new NoSuchCommandException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_24, commandName));
    }

    public List<Command> getCommands(String group) throws NoSuchGroupException {
        return getGroup(group).getCommands();
    }

    public Group getGroup(String groupName) throws NoSuchGroupException {
        for (Group group : groups) {
            if (group.getGroupName().equalsIgnoreCase(groupName)) {
                return group;
            }
        }

        throw new NoSuchGroupException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_24, groupName));
    }

    public List<String> getGroupNames() {
        List<String> groupNames = new ArrayList<String>();

        for (Group group : groups) {
            groupNames.add(group.getGroupName());
        }

        // A fresh list is built on each call, so changing it does not affect the registered
        // groups.
        return groupNames;
    }
}
