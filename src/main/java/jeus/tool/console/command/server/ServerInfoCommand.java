/*
 * Supplies the server-info command's per-server record, drawn from ManagedServerManager, the node
 * manager, the domain descriptor and group membership data. getServerInfo fills a map keyed by the
 * inherited column constants. A serving server gets PID, cluster, listeners, start time, status
 * with uptime, pending-restart flag and enabled engines. A shut-down server gets only its shutdown
 * time. The options combine the server option with the inherited filter and sorting groups.
 */
package jeus.tool.console.command.server;

import com.sun.enterprise.ee.cms.impl.base.SystemAdvertisement;
import com.sun.enterprise.ee.cms.impl.base.Utility;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.node.NodeManagerService;
import jeus.node.exception.NoSuchNodeException;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.util.JeusProperties;

import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ServerInfoCommand extends AbstractServerInfoCommand
{
	@Override
	public Options getOptions() {
		Options options = new Options();

		options.addOption(createServerOption());
		OptionGroup optionGroup = getFilterOptionGroup();
		options.addOptionGroup(optionGroup);

		OptionGroup sortingOptionGroup = getSortingOptionGroup();
		options.addOptionGroup(sortingOptionGroup);

		return options;
	}
	
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._101);
	}

	@Override
	protected Map<String, Object> getServerInfo(String serverName) throws IOException {
		Map<String, Object> record = new HashMap<String, Object>();

		// The server running this command is marked with a trailing (*), so server1 becomes
		// server1(*).
		String serverNameForPrint = serverName;
		if (serverName.equals(this.getServerName())) {
			serverNameForPrint = serverName + "(*)";
		}

		ManagedServerManager.ServerInfo serverInfo = ManagedServerManager.getServerInfo(serverName);

		ManagedServerState state = serverInfo.getServerStateInfo().getState();

		record.put(COLUMN_NAME_SERVER_NAME, serverNameForPrint);
		// Starts as the raw state info; for a serving server it is overwritten below with a string
		// that adds uptime.
		record.put(COLUMN_NAME_STATUS, serverInfo.getServerStateInfo());
		try {
			// A server with no configured node simply has no node-name entry.
			record.put(COLUMN_NAME_NODE_NAME, NodeManagerService.getInstance().getNodeName(serverName));
		} catch (NoSuchNodeException e) {
			// no configuration node name.
		}

		if (serverInfo.getServerStateInfo().getState().isServiceUp()) {
			try {
				// A PID that cannot be read is left out rather than failing the whole record.
				record.put(COLUMN_NAME_PID, getServerPid(serverName));
			} catch (IOException e) {
				// pid is left out when it cannot be read
			}

			record.put(COLUMN_NAME_CLUSTER_NAME,
					JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor()
					.getClusterNameOf(serverName));

			record.put(COLUMN_NAME_LISTEN_PORT, serverInfo.getListeners());
			SystemAdvertisement adv = JEUSGroupManagementService.getJeusDomainGMS().
					getSystemAdvertisementForMember(serverName);

			// With no advertisement there is no start time, so the start column is skipped and the
			// status shows the bare state.
			Long startTime = adv != null ? Utility.getStartTime(adv) : null;
			if (adv != null) {
				Date d = new Date(Utility.getStartTime(adv));
				DateFormat df;
				// The format uses the JVM default locale unless a web-admin default locale is
				// configured.
				if (JeusProperties.WEBADMIN_DEFAULT_LOCALE == null)
					df = new SimpleDateFormat("yyyy-MM-dd (E) a hh:mm:ss z");
				else
					df = new SimpleDateFormat("yyyy-MM-dd (E) a hh:mm:ss z", new Locale(
							JeusProperties.WEBADMIN_DEFAULT_LOCALE));
				record.put(COLUMN_NAME_START_SHUTDOWN_TIME, df.format(d));
			}
			record.put(COLUMN_NAME_STATUS, getServerStatus(state, startTime));
			record.put(COLUMN_NAME_RESTART, serverInfo.getHasPending());

			Map<String, Boolean> engineMap = serverInfo.getEngineMap();
			final StringBuilder builder = new StringBuilder(20);
			// Collects each enabled engine name followed by a separator, in whatever order the
			// engine map iterates.
			for (Map.Entry<String, Boolean> entry : engineMap.entrySet()) {
				if (entry.getValue()) {
					builder.append(entry.getKey()).append(", ");
				}
			}

			// With no enabled engine the column shows the NONE engine name. Otherwise the trailing
			// separator is cut, so enabled engines a and b give "a, b".
			if (builder.length() == 0) {
				builder.append(JeusEngineType.NONE.getName());
			} else {
				builder.delete(builder.lastIndexOf(", "), builder.length());
			}
			record.put(COLUMN_NAME_ENGINES, builder.toString());
		}
		// server is not serving but has been shut down
		else if (ManagedServerManager.isShutdown(serverName)) {
			// Only a server that is neither serving nor recorded as shut down gets no time column
			// at all.
			record.put(COLUMN_NAME_START_SHUTDOWN_TIME, ManagedServerManager.getServerShutdownTime(serverName));
		}

		return record;
	}

	/**
	 * Status for a server name alone, taken straight from ManagedServerManager; the private
	 * overload below adds uptime instead.
	 */
	@Override
	String getServerStatus(String serverName) throws IOException {
		return ManagedServerManager.getServerState(serverName).toString();
	}

	@Override
	String getServerPid(String serverName) throws IOException {
		return ManagedServerManager.getPID(serverName);
	}

	/**
	 * Appends the uptime in parentheses when a start time is known, giving the state string
	 * followed by something like (01:02:05).
	 */
	private String getServerStatus(ManagedServerState state, Long startTime) {
		return (startTime == null) ? state.toString() : (state.toString() + "(" +
				getElapsedTime(System.currentTimeMillis(), startTime) + ")");
	}

	/**
	 * Formats the difference as hours, minutes and seconds by subtracting the whole hours and
	 * minutes already counted. Example: 3,725,000 ms is 1 hour, 62 − 60 = 2 minutes and 3725 −
	 * 3720 = 5 seconds, so 01:02:05. Hours do not wrap, so 90,000,000 ms prints 25:00:00.
	 */
	private String getElapsedTime(long currentTime, long startTime) {
		long elapsedTime = currentTime - startTime;

		return String.format("%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(elapsedTime),
				TimeUnit.MILLISECONDS.toMinutes(elapsedTime) -
						TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedTime)),
				TimeUnit.MILLISECONDS.toSeconds(elapsedTime) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedTime)));
	}
}
