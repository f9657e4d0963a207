/*
 * Ends the current management session. It closes the context's MBeanServerConnection and resets
 * every session key that ConnectCommand sets: connection flag, admin-server flag, domain and
 * server names, address, port, subject and stored credentials. Any failure during the close or the
 * reset is rethrown as a CommandException.
 */
package jeus.tool.console.command.local;

import jeus.tool.console.annotation.Remote;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

@Remote
public class DisconnectCommand implements Command {

	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		try {
			// The connection is closed first. If closing throws, none of the session keys are
			// reset, so the context still reports the earlier session.
			context.closeMBeanServerConnection();
			context.set("_isConnected", false);
			context.set("_isDAS", false);
			// These keys match the ones ConnectCommand sets in both its admin-server and
			// managed-server branches, so after this none of the earlier session remains in the
			// context.
			context.set("_domainName", null);
			context.set("_serverName", null);
			context.set("_remoteAddress", null);
			context.set("_remotePort", null);
			context.set("_subject", null);
			context.set("_currentUserName", null);
			context.set("_currentPassword", null);
		} catch (Exception e) {
			throw new CommandException(e);
		}
		result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Disconnect_22));
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "logout" };
	}

	@Override
	public String getName() {
		return "disconnect";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Disconnect_23);
	}

	@Override
	public String getDetailedDescription() {
		return "";
	}

	@Override
	public String getTemplateName() {
		return "jeus.tool.console.template.SimpleMessageTemplate";
	}

}
