/*
 * Implements the console command that stops one or more servers by name. The target names and
 * shutdown timeout come from StopOptionParser, and an empty target list raises a CommandException.
 * A single target is stopped on the calling thread, and a DownFailedException is turned into a
 * CommandException. Several targets are stopped in parallel: one StopServerWorkImpl per server is
 * submitted to a dedicated pool with the caller's security subject, then each future is awaited in
 * turn. A per-server result table is shown only when at least one stop failed.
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
import jeus.server.exceptions.DownFailedException;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;
import jeus.util.pool.ManagedThreadPool;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class StopServerCommand extends AbstractStopCommand {

	@Override
	public Options getOptions() {
		Options options = new Options();
		options.addOption(createRequiredServersArgumentOption("names of servers want to stop (required). more than one server needs to be separated by a comma(,)."));
		appendStopTimeoutOptions(options);
		return options;
	}

	@Override
	public String[] getAliases() {
		return new String[]{"stopserver", "down", "shutdown", "jeusexit"};
	}

	@Override
	public String getName() {
		return "stop-server";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._23);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// invoke() parses the command line and returns the parser itself, so the getters below can
		// be called right after it.
		StopOptionParser optionParser = new StopOptionParser(cli).invoke();
		List<String> serverNames = optionParser.getTargetServerNames();
		long shutdownTimeout = optionParser.getShutdownTimeout();

		if (serverNames.isEmpty() || serverNames.size() == 0) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._311));
		}

		// Only a list of more than one name takes the parallel path; exactly one name is stopped
		// directly in the else branch.
		if (serverNames.size() > 1) {
			List<TabularData> tables = new ArrayList<TabularData>();
			final TabularData tabularData = new TabularData();

			tabularData.setDisplayNames(new String[]{
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._303),
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._304)
					});

			// The list keeps a reference to the same table, so rows added later in the loop still
			// appear in the result data.
			tables.add(tabularData);

			result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._336, serverNames));

			ManagedThreadPool managedThreadPool = getDedicatedPool("start/stop");
			Map<String, Future<String>> futures = new HashMap<String, Future<String>>();
			for(String serverName : serverNames){
				// The subject is read here on the calling thread because the work runs on a pool
				// thread and must log in with it there. The map is keyed by server name, so a
				// repeated name replaces the earlier future and only the last one's outcome is
				// reported.
				futures.put(serverName, managedThreadPool.submit(new StopServerWorkImpl(serverName, shutdownTimeout, SecurityCommonService.getCurrentSubject())));
			}

			// HashMap iteration order is not the order of the command-line names, so table rows
			// can come out in a different order.
			for(Map.Entry<String, Future<String>> entry : futures.entrySet()){
				String serverName = entry.getKey();

				String message = null;
				try {
					// Each get() blocks until that server's stop finishes. Every task was
					// submitted before the first wait, so the total wait is roughly the slowest
					// single stop, not the sum of all of them.
					message = entry.getValue().get();
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
					result.setError(true);
					// ExecutionException wraps whatever call() threw, such as DownFailedException,
					// so the cause's message is the readable reason when there is one.
					message = (e.getCause() != null) ? e.getCause().getMessage() : e.getMessage();
				}
				tabularData.addRow(serverName, message == null ? "" : message);
			}

			// If any server failed, the table replaces the summary message and lists every server,
			// including the successful ones with their success messages.
			if (!result.isError()) {
				result.setTemplate(SimpleMessageTemplate.class.getName());
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._324));
			} else {
				result.setTemplate(TableTemplate.class.getName());
				tabularData.setHeader(ConsoleMessageBundle
						.getMessage(JeusMessage_NodeManagementCommands._325));
				result.setData(tables);
			}

		} else {
			String serverName = serverNames.get(0);
			try {
				// Blocks until the server is down; a failure leaves the method through the
				// CommandException below and no Result is returned.
				ManagedServerManager.downServer(serverName, shutdownTimeout);
			} catch (DownFailedException e) {
				throw new CommandException(ConsoleMessageBundle
						.getMessage(JeusMessage_ServerManagementCommands._24, e.getMessage()));
			}
			result.setTemplate(SimpleMessageTemplate.class.getName());
			result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._302, serverName));
		}

		return result;
	}

}
