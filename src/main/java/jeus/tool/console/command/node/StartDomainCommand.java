/*
 * Starts every managed server in the domain except the server this command runs on, and reports
 * the outcome per server. run takes the domain's server names from ManagedServerManager and
 * removes its own server. By default it submits one StartServerWorkImpl per server to the
 * dedicated "start/stop" pool and then waits on all the futures; with -seq it calls each work item
 * in turn on the current thread. A success message is returned when no start failed; otherwise a
 * table of per-server messages is returned.
 */
package jeus.tool.console.command.node;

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
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;
import jeus.util.pool.ManagedThreadPool;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class StartDomainCommand extends AbstractNodeCommand {

	/**
	 * The domain variant takes no cluster argument; these three flags are its only options.
	 */
	private static final String OPTION_NAME_FORCE = "f";
	private static final String OPTION_NAME_STANDBY = "s";
	private static final String OPTION_NAME_SEQUENTIAL_START = "seq";

	public Options getOptions() {
		Options options = new Options();
		options.addOption(OPTION_NAME_FORCE, "force", false,
				"make domain RUNNING even if some register applications are not RUNNING");
		options.addOption(OPTION_NAME_STANDBY, "standby", false, "make server STANDBY");
		options.addOption(OPTION_NAME_SEQUENTIAL_START, "sequential", false,
				"start sequentially the all servers in domain");
		return options;
	}

	public String getSecurity() {
		return getName();
	}

	public String[] getAliases() {
		return new String[] { "startdomain", "bootall" };
	}

	@Override
	public String getName() {
		return "start-domain";
	}

	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._111);
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		boolean force = cli.hasOption(OPTION_NAME_FORCE);
		boolean standby = cli.hasOption(OPTION_NAME_STANDBY);
		boolean sequential = cli.hasOption(OPTION_NAME_SEQUENTIAL_START);

		try {
			List<TabularData> tables = new ArrayList<TabularData>();

			TabularData tabularData = new TabularData();
			tabularData.setDisplayNames(new String[] {
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._303),
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._304) });
			tables.add(tabularData);

			List<String> allServers = ManagedServerManager.allServerNamesInDomain();
			List<String> servers = new ArrayList<String>();
			// Excluding this command's own server means a domain with servers [a, self] starts
			// only a.
			String dasName = getServerName();
			for (String serverName : allServers) {
			    if (!serverName.equals(dasName)) {
			        servers.add(serverName);
			    }
			}
			// The planned server list is reported before any start, so it shows up whatever the
			// outcome.
			result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._335, servers));

			if (!sequential) {
				ManagedThreadPool managedThreadPool = getDedicatedPool("start/stop");

				Map<String, Future<String>> futures = new HashMap<String, Future<String>>();
				for (String serverName : servers) {
					try {
						// A submission that throws is recorded right away as an error row for that
						// server. That server then has no future, so it gets no second row from
						// the wait loop below.
						futures.put(serverName, managedThreadPool.submit(new StartServerWorkImpl(serverName, force,
						        standby, SecurityCommonService.getCurrentSubject())));
					} catch (Exception e) {
						result.setError(true);
						tabularData.addRow(serverName, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
					}
				}

				// Waiting happens only after every submission, so the starts overlap. Rows follow
				// HashMap order, not domain order.
				for (Map.Entry<String, Future<String>> entry : futures.entrySet()) {
					String serverName = entry.getKey();
					String message = null;
					try {
						message = entry.getValue().get();
					} catch (InterruptedException e) {

					} catch (ExecutionException e) {
						// A failed start marks the whole result as an error. The cause's message
						// is preferred, and a null message is shown as an empty cell.
						result.setError(true);
						message = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
					}
					tabularData.addRow(serverName, message == null ? "" : message);
				}
			} else {
				// Sequential mode starts servers one at a time on this thread. Each server's row
				// is added from either the returned text or the exception message, and later
				// servers are still attempted after a failure.
				for (String serverName : servers) {
				    if (!serverName.equals(getServerName())) {
	                    StartServerWorkImpl startServerWork = new StartServerWorkImpl(serverName, force, standby,
	                            SecurityCommonService.getCurrentSubject());
	                    String startResult = null;
	                    try {
	                        startResult = startServerWork.call();
	                        tabularData.addRow(serverName, startResult);
	                    } catch (Exception e) {
	                        result.setError(true);
	                        tabularData.addRow(serverName, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
	                    }
				    }
				}
			}

			// With no error, only messages are returned. With any error, the table gets a header
			// and is returned through TableTemplate.
			if (!result.isError()) {
				result.setTemplate(SimpleMessageTemplate.class.getName());
				result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._315));
			} else {
				tabularData.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._316));
				result.setData(tables);
				result.setTemplate(TableTemplate.class.getName());
			}
		} catch (Exception e) {
			// Any exception escaping the body is printed and rethrown with its message.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
