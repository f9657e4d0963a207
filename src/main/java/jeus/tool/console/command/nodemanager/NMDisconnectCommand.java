/*
 * Ends the console's node manager session. run sends a DISCONNECT line over the client stored in
 * the console context and reads the reply. Whatever happens, it then clears the client and the
 * connection keys from the context and closes the client.
 */
package jeus.tool.console.command.nodemanager;

import java.io.IOException;

import jeus.nodemanager.command.NodeManagerCommand;
import jeus.tool.console.command.local.nodemanager.NMClient;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * command for disconnect from node manager
 *
 */
public class NMDisconnectCommand extends AbstractNodeManagerCommand {

	public NMDisconnectCommand() {
	}

	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getName() {
		return "disconnect-nodemanager";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "disconnect-nm", "disconnectnm", "disconnm", "nm-disconnect", "nmdisconnect" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._503);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		// Without a stored connection there is no client to send on, so the command fails at once.
		if (!context.isNMConnected()) {
			throw new CommandException("Cannot execute the command; not connected to the node manager.");
		}

		Result result = new Result();

		NMClient nmClient = context.getNMClient();
		String resultMsg = null;
		try {
			// The DISCONNECT token is sent as the whole message, and checkResponse returns the
			// node manager's reply text.
			nmClient.sendMessage(NodeManagerCommand.DISCONNECT.toString());
			resultMsg = nmClient.checkResponse();

			result.setMessage("disconnect to node manager.");
			// A null or empty reply leaves only the fixed message; otherwise the reply is appended
			// after a space.
			if (resultMsg != null && resultMsg.length() > 0) {
				result.addMessage(" " + resultMsg);
			}
		} catch (IOException e) {
			result.setError(true);
			result.setMessage(JeusMessage_NodeManagementCommands._118);
			try {
				nmClient.close();
			} catch (IOException e1) {
			}
			throw new CommandException(JeusMessage_NodeManagementCommands._118, new Object[] { e });
		} catch (CommandException e) {
			throw e;
		} catch (Exception e) {
			throw new CommandException(e.getMessage(), e);
		} finally {
			// This runs on success and on every failure path, so afterwards the console always
			// counts as disconnected. Errors from close are ignored.
			context.setNMClient(null);
			context.set("_isNMConnected", false);
			context.set("_NMDomainName", null);
			context.set("_NMAddress", null);
			context.set("_NMPort", null);

			try {
				nmClient.close();
			} catch (IOException e1) {
			}
		}

		return result;
	}

}
