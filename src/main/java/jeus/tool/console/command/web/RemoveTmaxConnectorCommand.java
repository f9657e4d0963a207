/*
 * Remove-tmax-connector command, which reuses RemoveWebListenerCommand and overrides only its
 * removeWebConnection hook so that the inherited flow deletes a Tmax connector by name from a
 * server's web connections.
 */
package jeus.tool.console.command.web;

import java.util.Iterator;
import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;

public class RemoveTmaxConnectorCommand extends RemoveWebListenerCommand {

	private static final String COMMAND_NAME = "remove-tmax-connector";

	@Override
	void removeWebConnection(ServerType targetServerType, String webConnectionName, List<String> changeList, String serverName) throws CommandException {
		List<TmaxConnectorType> connectors = getWebConnectionsType(targetServerType).getTmaxConnector();
		
		Iterator<TmaxConnectorType> it = connectors.iterator();
		while (it.hasNext()) {
			TmaxConnectorType type = it.next();
			// Only the first connector whose name equals the argument exactly, case included, is
			// removed through the iterator, its change query is recorded, and the method returns;
			// no match throws.
			if (type.getName().equals(webConnectionName)) {
				it.remove();
				changeList.add(getTmaxConnectorQuery(serverName));
				return;
			}
		}
		throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveTmaxConnector_1802));
	}
	
	public String[] getAliases() {
		return new String[] { "rmtmaxcon" };
	}

	public String getName() {
		return COMMAND_NAME;
	}

	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.RemoveTmaxConnector_1801);
	}

}
