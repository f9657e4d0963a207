/*
 * Implements the console command that suspends the servers chosen by the server-group target
 * options. Each target is suspended in turn. On the admin server this goes through
 * ManagedServerManager; elsewhere it goes through the server's J2EEServerMBean. Any failure only
 * counts as false, so one failure does not stop the remaining servers. The result message depends
 * on how many targets there were and how many succeeded. A per-server table is added only when
 * some, but not all, of several targets were suspended.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class SuspendServerCommand extends AbstractServerCommand {

	/**
	 * Delegates to ServerGroupOptionParser and keeps only the resolved server names.
	 */
	private class SuspendServerOptionParser extends AbstractCommand.OptionParser {
		private List<String> serverNames;

		public SuspendServerOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public SuspendServerOptionParser invoke() throws CommandException {
			ServerGroupOptionParser serverGroupOptionParser = new ServerGroupOptionParser(
					cli).invoke();
			serverNames = serverGroupOptionParser.getTargetServerNames();

			return this;
		}

		public List<String> getServerNames() {
			return serverNames;
		}

	}

	private static final String OPTION_NAME_TIMEOUT = "to";

	@Override
	public Options getOptions() {
		// Starts from the superclass's target-list options and adds the ignore options to them.
		final Options options = super.getTargetListOptions();
		appendIgnoreOptions(options);
		return options;
	}

	@Override
	public String getSecurity() {
		// The command name doubles as the key for its security check.
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "suspend" };
	}

	@Override
	public String getName() {
		return "suspend-server";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._22);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context)
			throws CommandException {

		final Result result = new Result();
		
		SuspendServerOptionParser optionParser = new SuspendServerOptionParser(cli).invoke();
		// Every suspend call in this command receives this same value of zero.
		long suspendTimeout = 0L;
		List<String> targetServerNames = optionParser.getServerNames();
		List<String> successList = new ArrayList<String>();

		for (String serverName : targetServerNames) {
			boolean suspended = suspendServer(serverName, suspendTimeout);
			if (suspended) {
				successList.add(serverName);
			}
		}

		List<TabularData> tabularDataList = new ArrayList<TabularData>();
		// Example: with 3 targets and 2 successes, none of the first three conditions hold, so the
		// partial message is set and a table lists two servers as suspended and one as failed.
		if (targetServerNames.size() == 0) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._16));
		}

		else if (successList.size() == 0) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._17));
		}

		else if (targetServerNames.size() == successList.size()) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._18));
		} else {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._19));
			if (targetServerNames.size() > 1) {
				final TabularData tabularData = new TabularData();
				tabularData.setDisplayNames(new String[] {
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._01),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._02) });
				// Rows follow the order of the target list, and membership in successList decides
				// which status text each row gets.
				for (String targetServer : targetServerNames) {
					if (successList.contains(targetServer)) {
						tabularData
								.addRow(targetServer,
										ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._21));
					} else {
						tabularData
								.addRow(targetServer,
										ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._20));
					}
				}
				tabularDataList.add(tabularData);
			}
		}

		// The data list stays empty in every case except the partial-success table.
		result.setData(tabularDataList);

		return result;
	}

	private boolean suspendServer(String serverName, long suspendTimeout) {
		try {
			// Checked for each server, so the choice between ManagedServerManager and the MBean is
			// made per call.
			if (isAdminServer()) {
				return ManagedServerManager.suspend(serverName, suspendTimeout);
			}

			final J2EEServerMBean server = getJ2EEServerMBean(serverName);
			return server.suspend(suspendTimeout);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return false;
	}
}
