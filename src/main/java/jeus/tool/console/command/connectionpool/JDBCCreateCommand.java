/*
 * Implements the console command that creates a data source's connection pool. It targets one
 * named server, or, when no server is given, makes a domain-wide MBean call that reports which
 * servers succeeded and failed. Both lists go into one JDBCCreateCommand_51 message.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JDBCCreateCommand extends AbstractConnectionPoolCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();
		Option id = new Option("id", true, "JDBC connection pool ID");
		id.setArgName("connection-pool-id");
		id.setRequired(true);
		options.addOption(id);

		Option server = new Option("server", true, "target server name");
		server.setArgName("server-name");
		// -server is not required, and leaving it out selects the domain-wide path.
		options.addOption(server);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"createcp"};
	}

	@Override
	public String getName() {
		return "create-connection-pool";
	}

	@Override
	public String getSimpleDescription() {
		return "create connection pool of JDBC data source";
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		AbstractConnectionPoolCommandOptionParser parser = new AbstractConnectionPoolCommandOptionParser(cli);
		parser.invoke();
		String dataSourceID = parser.getDataSourceID();
		String serverName = parser.getServerName();

		// This is tested before the admin-server check, so a missing ID fails with Common_1 on any
		// server.
		if (dataSourceID == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_1));
		}

		List<String> successfulServerNameList = new ArrayList<String>();
		List<String> failedServerNameList = new ArrayList<String>();

		// Off the admin server, nothing is created and run returns null.
		if (!isAdminServer()) {
			return null;
		}
		try {
			DomainJDBCResourceServiceMBean domainJDBCResourceMBean = getDomainJDBCResourceServiceMBean();

			if (serverName != null) {
				// If the single-server call returns without throwing, that server counts as a
				// success.
				domainJDBCResourceMBean.createConnectionPool(dataSourceID, serverName);
				successfulServerNameList.add(serverName);
			} else {
				// Index 0 of the returned array becomes the successful list and index 1 the failed
				// list.
				List<String>[] serverStatusLists = domainJDBCResourceMBean.createConnectionPool(dataSourceID);
				successfulServerNameList = serverStatusLists[0];
				failedServerNameList = serverStatusLists[1];
			}
		} catch (Exception e) {
			// The error is logged with the data source ID and rethrown with its message and cause,
			// so no partial lists are reported.
			logErrorJDBC2("create-connection-pool", dataSourceID, e);
			throw new CommandException(e.getMessage(), e);
		}

		Result result = new Result();
		result.setTemplate(SimpleMessageTemplate.class.getName());
		// An empty list shows as Common_4; for example, [s1, s2] succeeding and none failing gives
		// "s1, s2"-style parseStringList text plus Common_4.
		String message = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCCreateCommand_51,
				successfulServerNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4)
						: parseStringList(successfulServerNameList),
				failedServerNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4)
						: parseStringList(failedServerNameList));
		result.setMessage(message);

		return result;
	}
}
