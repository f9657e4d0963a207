/*
 * Collects the basic console session commands in its constructor and names the group from key _11.
 * Registration runs in four blocks: exit, connect, verbose, help and history handling; disconnect
 * and login-cache removal; setting and unsetting one or several servers; and starting and stopping
 * recording. Every command is registered unconditionally.
 */
package jeus.tool.console.group;

import jeus.tool.console.command.local.ConnectCommand;
import jeus.tool.console.command.local.DisconnectCommand;
import jeus.tool.console.command.local.ExecuteCommandInHistoryCommand;
import jeus.tool.console.command.local.ExitCommand;
import jeus.tool.console.command.local.HelpCommand;
import jeus.tool.console.command.local.HistoryCommand;
import jeus.tool.console.command.local.RemoveLoginCacheCommand;
import jeus.tool.console.command.local.SetServerCommand;
import jeus.tool.console.command.local.SetServersCommand;
import jeus.tool.console.command.local.StartRecordCommand;
import jeus.tool.console.command.local.StopRecordCommand;
import jeus.tool.console.command.local.UnSetServersCommand;
import jeus.tool.console.command.local.VerboseCommand;
import jeus.tool.console.command.local.server.UnSetServerCommand;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_GroupNames;

public class LocalGroup extends DefaultGroup {
	public LocalGroup() {
		// Session and help commands, including history replay through
		// ExecuteCommandInHistoryCommand.
		registerCommand(new ExitCommand());
		registerCommand(new ConnectCommand());
		registerCommand(new VerboseCommand());
		registerCommand(new HelpCommand());
		registerCommand(new HistoryCommand());
		registerCommand(new ExecuteCommandInHistoryCommand());

		// Disconnect and login-cache removal are kept together, apart from ConnectCommand above.
		registerCommand(new DisconnectCommand());
		registerCommand(new RemoveLoginCacheCommand());

		// The single-server and multi-server set commands are each registered with their matching
		// unset command. UnSetServerCommand comes from the local.server package, unlike the other
		// three.
		registerCommand(new SetServerCommand());
		registerCommand(new UnSetServerCommand());
		registerCommand(new SetServersCommand());
		registerCommand(new UnSetServersCommand());

		// Recording is registered as a start and stop pair.
		registerCommand(new StartRecordCommand());
		registerCommand(new StopRecordCommand());
	}

	@Override
	public String getGroupName() {
		// Display name is resolved from key _11 on each call.
		return ConsoleMessageBundle.getMessage(JeusMessage_GroupNames._11);
	}
}
