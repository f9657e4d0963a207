/*
 * Implements the resume-server command: it tries to resume each target server and then picks a
 * summary message from how many succeeded. On the admin server the resume goes through
 * ManagedServerManager; elsewhere it goes through the server's J2EEServerMBean. A per-server
 * outcome table is attached only when some targets succeeded and others failed.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ResumeServerCommand extends AbstractServerCommand
{
	@Override
	public Options getOptions() {
		return super.getTargetListOptions();
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "resume" };
	}

	@Override
	public String getName() {
		return "resume-server";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._09);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		ServerGroupOptionParser optionParser = new ServerGroupOptionParser(cli).invoke();
		List<String> targetServerNames = optionParser.getTargetServerNames();

		List<String> successList = new ArrayList<String>();

		// Servers are resumed one by one in target order. A failure on one does not stop the rest,
		// because resumeServer never throws.
		for (String serverName : targetServerNames) {
			boolean resumed = resumeServer(serverName);
			if (resumed) {
				successList.add(serverName);
			}
		}

		// make message
		List<TabularData> tabularDataList = new ArrayList<TabularData>();

		// Cases are checked in order: no targets, none resumed, all resumed, otherwise mixed.
		// Example: with targets a, b, c and only b failing, the last branch gives message _13 and
		// a table with a and c marked _15 and b marked _14.
		if (targetServerNames.size() == 0) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._10));
		} else if (successList.size() == 0) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._11));
		} else if (targetServerNames.size() == successList.size()) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._12));
		} else {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._13));

			TabularData tabularData;
			if (targetServerNames.size() > 1)// when two or more servers.
			{
				tabularData = new TabularData();
				tabularData.setDisplayNames(
						new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._01),
								ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._02)});

				for (String targetServer : targetServerNames) {
					if (successList.contains(targetServer)) {
						tabularData.addRow(targetServer,
								ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._15));
					} else {
						tabularData.addRow(targetServer, ConsoleMessageBundle
								.getMessage(JeusMessage_ServerManagementCommands._14));
					}
				}

				tabularDataList.add(tabularData);
			}
		}

		// The data is an empty list in every case except the mixed one.
		result.setData(tabularDataList);

		return result;
	}

	/**
	 * Returns the boolean reported by the resume call. Any Throwable, errors included, is printed
	 * and counted as a failure.
	 */
	private boolean resumeServer(String serverName) {
		try {
			if (isAdminServer()) {
				return ManagedServerManager.resume(serverName);
			} else {
				J2EEServerMBean server = getJ2EEServerMBean(serverName);
				return server.resume();
			}

		} catch (Throwable e) {
			e.printStackTrace();

			return false;
		}
	}
}
