/*
 * Builds the server-info command's data from the server process the console itself runs in. The
 * option set is limited to the inherited filter group. getServerInfo reads status, PID, cluster,
 * ports, start time and active engines from the local J2EEServer and Server singletons. The
 * per-name status and PID lookups go through the named server's MBean instead.
 */
package jeus.tool.console.command.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jeus.management.j2ee.J2EEServer;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.identity.JeusEngineType;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;

import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ServerInfoCommandInMS extends AbstractServerInfoCommand {

	/**
	 * Only the filter option group from the parent class is offered; no server-name option is
	 * added here.
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();
		OptionGroup optionGroup = getFilterOptionGroup();
		options.addOptionGroup(optionGroup);
		return options;
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._102);
	}

	@Override
	protected Map<String, Object> getServerInfo(String serverName) throws IOException {
		Map<String, Object> record = new HashMap<>();

		// The check runs before any value is read, so outside an independent server nothing is
		// collected and a RuntimeException carries the localized message.
		if (!isIndependentServer()) {
			throw new RuntimeException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._103));
		}

		// The record always describes this process's own server; serverName is only copied into
		// the name column and is not used to look anything up.
		final J2EEServer server = J2EEServer.getInstance();
		record.put(COLUMN_NAME_SERVER_NAME, serverName);
		record.put(COLUMN_NAME_STATUS, server.getCurrentStatus());
		record.put(COLUMN_NAME_PID, String.valueOf(server.getPID()));
		record.put(COLUMN_NAME_CLUSTER_NAME, server.getClusterName());
		record.put(COLUMN_NAME_LISTEN_PORT, ManagedServerManager.getPortInfoResult(server.getAllNetworkListenerInfo()));
		record.put(COLUMN_NAME_START_SHUTDOWN_TIME, server.getStartedTime());

		// Each enabled engine is appended followed by ", ". For example, with web and JMS on the
		// buffer holds "SERVLET-name, JMS-name, ", and the trailing separator is cut below.
		StringBuilder builder = new StringBuilder(20);

		if (Server.getInstance().isWebEngineOn()) {
			builder.append(JeusEngineType.SERVLET.getName()).append(", ");
		}
		if (Server.getInstance().isEjbEngineOn()) {
			builder.append(JeusEngineType.EJB.getName()).append(", ");
		}
		if (Server.getInstance().isJmsEngineOn()) {
			builder.append(JeusEngineType.JMS.getName()).append(", ");
		}

		// With no engine enabled, the NONE name fills the column. Otherwise everything from the
		// last ", " to the end is deleted.
		if (builder.length() == 0) {
			builder.append(JeusEngineType.NONE.getName());
		} else {
			builder.delete(builder.lastIndexOf(", "), builder.length());
		}

		record.put(COLUMN_NAME_ENGINES, builder.toString());

		return record;
	}

	/**
	 * Unlike getServerInfo, status and PID are fetched remotely through the MBean resolved from
	 * serverName.
	 */
	@Override
	String getServerStatus(String serverName) throws IOException {
		J2EEServerMBean server = getJ2EEServerMBean(serverName);
		return server.getCurrentStatus().toString();
	}

	@Override
	String getServerPid(String serverName) throws IOException {
		J2EEServerMBean server = getJ2EEServerMBean(serverName);
		return String.valueOf(server.getPID());
	}
}
