/*
 * Provides the connection-pool commands for a managed server, namely pool info and the JDBC
 * test-configuration command. It names the group through message key _06.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.connectionpool.ManagedServerConnectionPoolInfoCommand;
import jeus.tool.console.command.connectionpool.ManagedServerJDBCTestConfigCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class ManagedServerConnectionPoolGroup extends DefaultGroup {
    /**
     * Instantiates a new managed server connection pool group.
     */
    public ManagedServerConnectionPoolGroup() {
        // Connection Pool
        registerCommand(new ManagedServerConnectionPoolInfoCommand());
        registerCommand(new ManagedServerJDBCTestConfigCommand());
    }

    @Override
    public String getGroupName() {
        // Looks up key _06 on every call; no name is cached.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._06);
    }
}
