/*
 * Implements the console command that acts on a JDBC cluster data source on one server. With the
 * failback flag it asks the domain JDBC resource MBean to fail back; without the flag it fetches
 * and formats the component data source names. An inner parser extends the shared option parser to
 * read the flag.
 */
package jeus.tool.console.command.connectionpool;

import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Controls a JDBC cluster data source: fails it back to the primary data source
 * or shows its component data sources.
 */
public class JDBCControlClusterDataSourceCommand extends AbstractConnectionPoolCommand {
	/**
	 * A flag option with no argument, so its mere presence selects failback mode.
	 */
	private static final String OPTION_NAME_FAILBACK = "failback";

	@Override
	public Options getOptions() {
		Options options = new Options();
		Option server = new Option("server", true, "target server name");
		server.setArgName("server-name");
		// Both -server and -id are required here, unlike the create, enable and disable commands,
		// where -server is optional.
		server.setRequired(true);
		options.addOption(server);

		Option id = new Option("id", true, "JDBC cluster data source ID");
		id.setArgName("data-source-id");
		id.setRequired(true);
		options.addOption(id);

		options.addOption(OPTION_NAME_FAILBACK, false, "failback to the primary data source");

		return options;
	}

	@Override
	public String getSecurity() {
		// The command name itself serves as the security key.
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"controlcds", "ctrlcds"};
	}

	@Override
	public String getName() {
		return "control-cluster-data-source";
	}

	@Override
	public String getSimpleDescription() {
		return "control JDBC cluster data source";
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		JDBCControlClusterDataSourceCommandOptionParser parser =
				new JDBCControlClusterDataSourceCommandOptionParser(cli);
		parser.invoke();
		String dataSourceID = parser.getDataSourceID();
		String serverName = parser.getServerName();
		boolean failback = parser.isFailback();

		// This is checked before the admin-server test, so missing values fail with Common_2 even
		// where run would otherwise return null.
		if (dataSourceID == null || serverName == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_2));
		}

		// Outside the admin server, run returns null instead of a Result.
		if (!isAdminServer()) {
			return null;
		}

		Result result = new Result();
		result.setTemplate(SimpleMessageTemplate.class.getName());
		String message = null;
		try {
			DomainJDBCResourceServiceMBean domainJDBCResourceMBean = getDomainJDBCResourceServiceMBean();
			if (failback) {
				// Failback and listing are exclusive: with the flag set, no component list is
				// fetched.
				domainJDBCResourceMBean.failbackClusterDataSource(dataSourceID, serverName);
				message = ConsoleMessageBundle.getMessage(
						JeusMessage_ConnectionPoolCommands.JDBCControlClusterDataSourceCommand_351, dataSourceID);
				result.setMessage(message);
			} else {
				String[] componentDataSources = new String[] {};
				componentDataSources = domainJDBCResourceMBean.getDataSourceListOfClusterDataSource(dataSourceID, serverName);
				// The component names are joined by parseStringArray and placed after the data
				// source ID in JDBCControlClusterDataSourceCommand_352.
				message = ConsoleMessageBundle.getMessage(
						JeusMessage_ConnectionPoolCommands.JDBCControlClusterDataSourceCommand_352, dataSourceID,
						dataSourceID.length() == 0 ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4)
								: parseStringArray(componentDataSources));
				result.setMessage(message);
			}
		} catch (Exception e) {
			// A failure from either MBean call is logged with the data source ID and server, then
			// rethrown with its original message and cause.
			logErrorJDBC1("control-cluster-data-source", dataSourceID, serverName, e);
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Reuses the base parser for the server and ID values and adds the failback flag.
	 */
	protected class JDBCControlClusterDataSourceCommandOptionParser extends AbstractConnectionPoolCommandOptionParser {
		protected boolean failback;

		protected JDBCControlClusterDataSourceCommandOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public AbstractCommand.OptionParser invoke() throws CommandException {
			// The base values are parsed first, then the flag is read from the same CommandLine;
			// returning this allows chained calls.
			super.invoke();
			failback = cli.hasOption(OPTION_NAME_FAILBACK);
			return this;
		}

		protected boolean isFailback() {
			return failback;
		}
	}
}
