/*
 * Starts one or more servers named in a comma-separated option. With several names, run starts
 * each through StartServerWorkImpl, in parallel on the "start/stop" pool or one by one with -seq.
 * It records a row per server and counts how many are not running afterwards. With a single name,
 * run looks at the server's current state: it starts a standby server in place, restarts a
 * shut-down or failed one, and rejects any other state. CommandExceptions pass through unchanged;
 * other exceptions are wrapped.
 */
package jeus.tool.console.command.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jeus.security.base.SecurityCommonService;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;
import jeus.server.exceptions.StartFailedException;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;
import jeus.util.pool.ManagedThreadPool;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class StartServerCommand extends AbstractNodeCommand {

	private static final String OPTION_NAME_FORCE = "f";
	private static final String OPTION_NAME_STANDBY = "s";
	private static final String OPTION_NAME_SEQUENTIAL_START = "seq";

	public Options getOptions() {
		Options options = new Options();

		// The required "servers" option comes from the parent class and is read back in run under
		// that name.
		options.addOption(createRequiredServersArgumentOption(
				"names of servers want to start (required). more than one server needs to be separated by a comma(,)."));
		options.addOption(OPTION_NAME_FORCE, "force", false,
				"make server RUNNING even if some register applications are not RUNNING");
		options.addOption(OPTION_NAME_STANDBY, "standby", false, "make server STANDBY");
		options.addOption(OPTION_NAME_SEQUENTIAL_START, "sequential", false, "start sequentially the server(s)");
		return options;
	}

	public String getSecurity() {
		return getName();
	}

	public String[] getAliases() {
		return new String[] { "startserver", "boot" };
	}

	@Override
	public String getName() {
		return "start-server";
	}

	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._112);
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		String serverNames = cli.getOptionValue("servers");
		boolean force = cli.hasOption(OPTION_NAME_FORCE);
		boolean standby = cli.hasOption(OPTION_NAME_STANDBY);
		boolean sequential = cli.hasOption(OPTION_NAME_SEQUENTIAL_START);

		try {
			if (serverNames == null || serverNames.length() == 0) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._311));
			}

			// StringTokenizer treats consecutive commas as one separator and does not trim, so
			// "a,,b" gives [a, b] and "a, b" gives ["a", " b"].
			StringTokenizer tokenizer = new StringTokenizer(serverNames, ",");
			List<String> serverNameList = new ArrayList<String>();
			while (tokenizer.hasMoreTokens()) {
				serverNameList.add(tokenizer.nextToken());
			}

			// More than one name takes the batch path with a result table. Exactly one name takes
			// the state-driven path further down.
			if (serverNameList.size() > 1) {
				TabularData tabularData = new TabularData();

				tabularData.setDisplayNames(new String[] {
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._303),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._304) });
				result.setTable(tabularData);

				result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._335, serverNameList));
				// This counts servers that are not running once their start finished, including
				// servers deliberately started with -s. For example, two servers started in
				// standby give a count of 2, and the table is shown even with no error.
				int standbyServerCount = 0;

				if (!sequential) {
					// Every start is submitted before any is waited on, under the subject captured
					// on this thread.
					ManagedThreadPool managedThreadPool = getDedicatedPool("start/stop");
					Map<String, Future<String>> futures = new HashMap<String, Future<String>>();
					for (String serverName : serverNameList) {
						futures.put(serverName, managedThreadPool.submit(new StartServerWorkImpl(serverName, force,
						        standby, SecurityCommonService.getCurrentSubject())));
					}

					for (Map.Entry<String, Future<String>> entry : futures.entrySet()) {
						String serverName = entry.getKey();
						String message = null;
						try {
							message = entry.getValue().get();
						} catch (InterruptedException e) {

						} catch (ExecutionException e) {
							// A failed start marks the result as an error and records the cause's
							// message if there is one. A null message becomes an empty cell.
							result.setError(true);
							message = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
						}
						tabularData.addRow(serverName, message == null ? "" : message);
						// The state is read only after the future returned, so it reflects the
						// finished start attempt.
						if (!ManagedServerManager.getServerState(serverName).isRunning()) {
							standbyServerCount++;
						}
					}
				} else {
					for (String serverName : serverNameList) {
					    // Sequential starts skip this command's own server, but the state check
					    // below runs for every listed name, including that one.
					    if (!serverName.equals(getServerName())) {
	                        StartServerWorkImpl startServerWork = new StartServerWorkImpl(serverName, force, standby,
	                                SecurityCommonService.getCurrentSubject());
	                        String startResult = null;
	                        try {
	                            startResult = startServerWork.call();
	                        } catch (Exception e) {
	                            result.setError(true);
	                            startResult = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
	                        }
	                        tabularData.addRow(serverName, startResult);				        
					    }

						if (!ManagedServerManager.getServerState(serverName).isRunning()) {
							standbyServerCount++;
						}
					}
				}

				// Either an error or any server left not running selects the table with a header.
				// Only a clean start of all servers gives the simple success message.
				if (result.isError() || standbyServerCount != 0) {
					tabularData.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._316));
					result.setTemplate(TableTemplate.class.getName());
				} else {
					result.setTemplate(SimpleMessageTemplate.class.getName());
					result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._315));
				}
			} else {
				String serverName = serverNameList.get(0);
				ManagedServerState serverState = ManagedServerManager.getServerState(serverName);

				// A standby server is promoted in place. A false return from startOnStandby is
				// reported as a start failure for that server.
				if (serverState.isStandby()) {
					boolean startResult = ManagedServerManager.startOnStandby(serverName, force);
					if (!startResult) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._330,
								serverName));
					}
				} else if (serverState.isShutdown() || serverState.isFailed() || serverState.isDownFailed()) {
					try {
						ManagedServerManager.startServerWithFailedException(serverName, force, standby);
					} catch (StartFailedException ex) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._330,
								serverName), ex);
					}
				} else {
					// Any other state, such as a server that is already running, is rejected with
					// a message that includes the current state.
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._331,
							serverName, serverState.toString()));
				}

				result.setTemplate(SimpleMessageTemplate.class.getName());
				// The success message re-reads the server state after the start, so it shows the
				// state the server reached, not the one it had before.
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._337, serverName,
						ManagedServerManager.getServerState(serverName)));
			}
		} catch (CommandException e) {
			// CommandExceptions raised above are rethrown as they are, so their specific messages
			// reach the console. Only other exceptions are wrapped.
			throw e;
		} catch (Exception e) {
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
