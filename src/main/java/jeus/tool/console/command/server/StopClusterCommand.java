/*
 * Implements stop-cluster, which stops every server in a named cluster except the one this console
 * command runs on. Each remaining server gets a StopServerWorkImpl task in the shared "start/stop"
 * pool, with the parsed shutdown timeout and the caller's security subject. run then waits on
 * every future and builds a server/message row for each. The table is attached to the result only
 * when at least one stop failed.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jeus.security.base.SecurityCommonService;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.pool.ManagedThreadPool;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class StopClusterCommand extends AbstractStopCommand {

	@Override
	public Options getOptions() {
		Options options = new Options();

		// The cluster name is mandatory; parsing fails before run does any work if it is missing.
		ArgumentOption clusterOption = new ArgumentOption("cluster", "Cluster name you want to stop (required).");
		clusterOption.setRequired(true);
		clusterOption.setArgName("cluster-name");
		options.addOption(clusterOption);

		appendStopTimeoutOptions(options);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		String[] aliases = new String[] { "stopcluster", "shutdowncluster", "downcluster" };
		return aliases;
	}

	@Override
	public String getName() {
		return "stop-cluster";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._26);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		List<TabularData> tables = new ArrayList<TabularData>();
		TabularData tabularData = new TabularData();
		tabularData.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._303),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._304) });
		tables.add(tabularData);

		StopOptionParser optionParser = new StopOptionParser(cli).invoke();
		long shutdownTimeout = optionParser.getShutdownTimeout();

		String clusterName = optionParser.getClusterName();

		List<String> serversInCluster = ManagedServerManager.allServerNamesInCluster(clusterName);

		// The current server's name is removed from the member list, so the command never stops
		// itself even if that server belongs to the cluster.
		serversInCluster.remove(getServerName());

		// A cluster with no other members is an error, not a silent success.
		if (serversInCluster.size() == 0)
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._106, clusterName));
		result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._336, serversInCluster));

		ManagedThreadPool managedThreadPool = getDedicatedPool("start/stop");

		// Futures are keyed by server name in a HashMap, so the result rows follow hash order, not
		// submission order.
		Map<String, Future<String>> futures = new HashMap<String, Future<String>>();
		for (String serverName: serversInCluster) {
			futures.put(serverName, managedThreadPool.submit(new StopServerWorkImpl(serverName, shutdownTimeout, SecurityCommonService
					.getCurrentSubject())));
		}

		// Each get blocks, so the command returns only after every stop task has finished or
		// failed.
		for (Map.Entry<String, Future<String>> entry: futures.entrySet()) {
			String serverName = entry.getKey();
			String message = null;

			try {
				message = entry.getValue().get();
			} catch (InterruptedException e) {
			} catch (ExecutionException e) {
				// Any failed task marks the whole result as an error. The cause's message is
				// preferred over the wrapper's.
				result.setError(true);
				message = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
			}
			tabularData.addRow(serverName, (message == null ? "" : message));
		}

		// On success only a summary message is added. The per-server table is attached only on
		// error, under a header that names the cluster.
		if (!result.isError()) {
			result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._326, clusterName));
		} else {
			tabularData.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._327, clusterName));
			result.setData(tables);
		}

		return result;
	}
}
