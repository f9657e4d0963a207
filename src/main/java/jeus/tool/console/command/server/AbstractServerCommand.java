/*
 * Serves console commands that act on servers of a domain. It answers questions about the current
 * server (name, domain, admin or independent mode) from the current server context, picks a JMX
 * connection for a named server, and builds typed MBean proxies for the domain, a server, its JVM
 * and its log service through that connection. ServerGroupOptionParser turns server and cluster
 * options into a sorted list of target server names with the admin server moved to the front. It
 * also fixes defaults: the table template, a detailed description equal to the simple one, and
 * "N/A" for missing values.
 */
package jeus.tool.console.command.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.J2EEDomainMBean;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JVMMBean;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.internal.JeusLogServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.template.TableTemplate;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

import org.apache.commons.cli.CommandLine;

public abstract class AbstractServerCommand extends AbstractCommand {
	/**
	 * Single-name option keys; the plural list options are read by the literal names "servers" and
	 * "clusters".
	 */
	protected static final String OPTION_NAME_CLUSTER_NAME = "cluster";
	protected static final String OPTION_NAME_SERVER_NAME = "server";

	/**********************************************************
	 * Option Parser
	 ***********************************************************/
	protected class ServerGroupOptionParser extends AbstractCommand.OptionParser {

		/**
		 * Filled by invoke when the admin server leads the list; otherwise replaced by the sorted
		 * list itself.
		 */
		private List<String> targetServerNames = new ArrayList<String>();

		protected ServerGroupOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public ServerGroupOptionParser invoke() throws CommandException {
			// Only the first option present is used, in the order server, cluster, servers,
			// clusters. If both server and cluster are given, cluster is ignored.
			List<String> serverNames = new LinkedList<String>();
			if (cli.hasOption(OPTION_NAME_SERVER_NAME)) {
				String givenServerName = cli.getOptionValue(OPTION_NAME_SERVER_NAME);
				// An unknown server name fails, and the message lists every server in the domain.
				if (!ManagedServerManager.allServerNamesInDomain().contains(givenServerName)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._17, givenServerName, 
									ConsoleUtil.toString(ManagedServerManager.allServerNamesInDomain())));
				}
				serverNames.add(givenServerName);
			} else if (cli.hasOption(OPTION_NAME_CLUSTER_NAME)) {
				String givenClusterName = cli.getOptionValue(OPTION_NAME_CLUSTER_NAME);
				if (!ManagedServerManager.allClusterNamesInDomain().contains(givenClusterName)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._18, givenClusterName, 
									ManagedServerManager.allClusterNamesInDomain()));
				}
				// A cluster is expanded into its member servers.
				serverNames.addAll(ManagedServerManager.allServerNamesInCluster(givenClusterName));
			} else if (cli.hasOption("servers")) {
				List<String> serverNameList = getListOption("servers");
				// containsAll means one unknown name rejects the whole list, and the message shows
				// the entire given list. Duplicate names pass and stay in the result.
				if (!ManagedServerManager.allServerNamesInDomain().containsAll(serverNameList)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._17, serverNameList, 
							ConsoleUtil.toString(ManagedServerManager.allServerNamesInDomain())));
				}
				serverNames.addAll(serverNameList);
			} else if (cli.hasOption("clusters")) {
				List<String> clusterNameList = getListOption("clusters");
				if (!ManagedServerManager.allClusterNamesInDomain().containsAll(clusterNameList)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._18, clusterNameList, 
							ManagedServerManager.allClusterNamesInDomain()));
				}
				// Members of each listed cluster are appended, so a server in two listed clusters
				// appears twice.
				for (String clusterName : clusterNameList) {
					serverNames.addAll(ManagedServerManager.allServerNamesInCluster(clusterName));
				}
			} else if (AbstractServerCommand.this.isAdminServer()) {
				serverNames.addAll(ManagedServerManager.allServerNamesInDomain());
			} else {
				serverNames.add(AbstractServerCommand.this.getServerName());
			}
			// Natural String order, before the admin server is moved to the front.
			Collections.sort(serverNames);
			String dasName = AbstractServerCommand.this.getServerName();
			// On the admin server "das" a sorted list [a, das, z] becomes [das, a, z]. remove
			// drops only the first occurrence, so a duplicate "das" keeps its sorted position.
			if (AbstractServerCommand.this.isAdminServer() && serverNames.contains(dasName)) {
				serverNames.remove(dasName);
				targetServerNames.add(dasName);
				targetServerNames.addAll(serverNames);
			} else {
				targetServerNames = serverNames;
			}
			return this;
		}

		public List<String> getTargetServerNames() {
			return targetServerNames;
		}
	}

	/**********************************************************
	 * Abstract Implementation
	 ***********************************************************/
	@Override
	protected boolean isAdminServer() {
		// Each of these queries reads the current server context afresh on every call rather than
		// caching it.
		final ServerContext serverContext = JeusEnvironment.currentServerContext();
		return serverContext.isAdminServer();
	}

	@Override
	protected String getServerName() {
		final ServerContext serverContext = JeusEnvironment.currentServerContext();
		return serverContext.getServerName();
	}

	@Override
	protected boolean isIndependentServer() {
	    final ServerContext serverContext = JeusEnvironment.currentServerContext();
		return serverContext.isIndependentMode();
	}

	@Override
	protected String getDomainName() {
		final ServerContext serverContext = JeusEnvironment.currentServerContext();
		return serverContext.getDomainName();
	}

    /**********************************************************
	 * Helper methods
	 ***********************************************************/
	protected MBeanServerConnection getMBeanServerConnection(final String serverName) throws IOException {
		// The local connection is used when this is not the admin server, when the name is null,
		// or when it is this server's own name. For example, a managed server asked for "s2" still
		// gets its local connection, and only the admin server reaches other servers by name.
		if (!isAdminServer() || serverName == null || serverName.equals(getServerName())) {
			return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		}
		return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
	}

	protected J2EEDomainMBean getJ2EEDomainMBean() throws IOException {
		// A null name always selects the local connection, where the domain MBean is queried by
		// domain name.
		final MBeanServerConnection connection = getMBeanServerConnection(null);
		final ObjectName objectName = JMXUtility.queryJ2EEDomain(connection, getDomainName());
		return (J2EEDomainMBean) ClientSideJMXUtility.getProxy(connection, objectName, J2EEDomainMBean.class, false);
	}

	protected J2EEServerMBean getJ2EEServerMBean(final String serverName) throws IOException {
		final MBeanServerConnection connection = getMBeanServerConnection(serverName);
		// The server, JVM and log service lookups share one pattern: connect for the named server,
		// query the object name, then build a proxy without notification support.
		final ObjectName objectName = JMXUtility.queryJ2EEServer(connection, serverName);
		return (J2EEServerMBean) ClientSideJMXUtility.getProxy(connection, objectName, J2EEServerMBean.class, false);
	}

	protected JVMMBean getJVMMBean(final String serverName) throws IOException {
		final MBeanServerConnection connection = getMBeanServerConnection(serverName);
		final ObjectName objectName = JMXUtility.queryJVM(connection, serverName);
		return (JVMMBean) ClientSideJMXUtility.getProxy(connection, objectName, JVMMBean.class, false);
	}

	protected JeusLogServiceMBean getLogServiceMBean(String serverName) throws IOException {
		MBeanServerConnection connection = getMBeanServerConnection(serverName);
		ObjectName objectName = JMXUtility.queryLogService(connection, serverName);
		return (JeusLogServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName, JeusLogServiceMBean.class, false);
	}

	/**********************************************************
	 * Abstract Implementation
	 ***********************************************************/
	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		// Results are rendered by the table template, identified by its class name.
		return TableTemplate.class.getName();
	}
	
	/**
	 * A missing key and a key mapped to null both yield "N/A".
	 */
	protected String getStringResult(Map<String, Object> record, String key) {
		Object value = record.get(key);
		if (value == null) {
			return "N/A";
		}
		return ConsoleUtil.toString(value);
	}
	
	protected String getStringResult(Object value) {
		if (value == null) {
			return "N/A";
		}
		return ConsoleUtil.toString(value);
	}

	/**
	 * Prints the list's text form without a trailing newline.
	 */
	protected void printList(PrintWriter pw, List list) {
		pw.print(ConsoleUtil.toString(list));
	}
}
