/*
 * Registers the local shutdown and local start-server commands and names the group from message
 * key _13.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.local.server.LocalShutdownCommand;
import jeus.tool.console.command.local.server.LocalStartServerCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LocalServerGroup extends DefaultGroup {
    /**
     * Instantiates a new local server group.
     */

    public LocalServerGroup() {
        registerCommand(new LocalShutdownCommand());
        registerCommand(new LocalStartServerCommand());
    }

    @Override
    public String getGroupName() {
        // Display name is resolved from key _13 each time this is called.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._13);
    }
}
