/*
 * Registers the node-manager connect, disconnect and stop commands, together with its start, state
 * and stop commands for servers. Its display name comes from key _12. The connect and stop
 * commands are imported from the local.nodemanager package, while the other four come from the
 * nodemanager package.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.local.nodemanager.NMConnectCommand;
import jeus.tool.console.command.local.nodemanager.NMStopCommand;
import jeus.tool.console.command.nodemanager.NMDisconnectCommand;
import jeus.tool.console.command.nodemanager.NMStartServerCommand;
import jeus.tool.console.command.nodemanager.NMStateServerCommand;
import jeus.tool.console.command.nodemanager.NMStopServerCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LocalNodeManagerGroup extends DefaultGroup {
    /**
     * Instantiates a new local node manager group.
     */

    public LocalNodeManagerGroup() {
        // Connect and disconnect are registered first. They come from different packages,
        // local.nodemanager and nodemanager.
        registerCommand(new NMConnectCommand());
        registerCommand(new NMDisconnectCommand());
        registerCommand(new NMStopCommand());
        registerCommand(new NMStartServerCommand());
        registerCommand(new NMStateServerCommand());
        registerCommand(new NMStopServerCommand());
    }

    @Override
    public String getGroupName() {
        // Looks up the name from key _12 on every call.
        return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._12);
    }
}
