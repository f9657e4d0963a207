/*
 * Implements stop-domain, which stops every server in the domain except the one running this
 * command. Servers reported alive are submitted first, then the remaining known servers, each as a
 * StopServerWorkImpl task in the "start/stop" pool. The command waits on all futures and records
 * one row per server. The table is returned only if some stop failed, much as in stop-cluster.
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
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.pool.ManagedThreadPool;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class StopDomainCommand extends AbstractStopCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();
		// Besides the timeout options, ignore options are registered for this command.
		appendStopTimeoutOptions(options);
		appendIgnoreOptions(options);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		String[] aliases = new String[] { "stopdomain", "shutdownall", "downall" };
		return aliases;
	}

	@Override
	public String getName() {
		return "stop-domain";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._25);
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

		// serversInDomain ends up holding servers that are known but not reported alive, and
		// stopServers holds the alive ones. The server named by getServerName is excluded from
		// both lists.
		List<String> serversInDomain = new ArrayList<String>();
		List<String> stopServers = new ArrayList<String>();
		List<String> allServers = ManagedServerManager.allServerNamesInDomain();
		List<String> aliveServers = ManagedServerManager.aliveServerNamesInDomain();
		String dasName = getServerName();

		for (String server: allServers) {
			if (!server.equals(dasName)) {
				serversInDomain.add(server);
			}
		}

		for (String server: aliveServers) {
			if (!server.equals(dasName)) {
				stopServers.add(server);
			}
		}

		if (!stopServers.isEmpty()) {
			// Removing the alive names leaves each server in exactly one list, so no server is
			// submitted twice. The emptiness check only skips a no-op call.
			serversInDomain.removeAll(stopServers);
		}

		// The announced list is allServers, which still includes the current server even though it
		// is not stopped.
		result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._336, allServers));
		// This post message is added on every run, whatever the outcome.
		result.addPostMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._104));

		ManagedThreadPool managedThreadPool = getDedicatedPool("start/stop");

		Map<String, Future<String>> futures = new HashMap<String, Future<String>>();

		// Alive servers are submitted before non-alive ones, but all tasks share the pool and may
		// run concurrently.
		for (String serverName: stopServers) {
			futures.put(serverName, managedThreadPool.submit(new StopServerWorkImpl(serverName, shutdownTimeout, SecurityCommonService
					.getCurrentSubject())));
		}

		// Servers not reported alive are still given a stop task. Their outcome is whatever the
		// task returns or throws.
		for (String serverName: serversInDomain) {
			futures.put(serverName, managedThreadPool.submit(new StopServerWorkImpl(serverName, shutdownTimeout, SecurityCommonService
					.getCurrentSubject())));
		}

		// Waiting order follows the HashMap's entry order. An empty domain leaves the map empty,
		// and the run ends with the success message.
		for (Map.Entry<String, Future<String>> entry: futures.entrySet()) {
			String serverName = entry.getKey();
			String message = null;

			try {
				message = entry.getValue().get();
			} catch (InterruptedException e) {
			} catch (ExecutionException e) {
				result.setError(true);
				message = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
			}
			tabularData.addRow(serverName, (message == null ? "" : message));
		}

		// Any ExecutionException above turns the result into an error and attaches the per-server
		// table; otherwise only the summary message is shown.
		if (!result.isError()) {
			result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._324));
		} else {
			tabularData.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._325));
			result.setData(tables);
		}

		return result;
	}
}
