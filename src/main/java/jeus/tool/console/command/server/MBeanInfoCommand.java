/*
 * Implements the mbean-info command, which lists the object names of the MBeans registered on one
 * server. run first decides whether that server is serving. On the admin server it asks
 * ManagedServerManager; elsewhere it reads the state from the server's J2EEServerMBean and counts
 * running or standby as up. For a serving server it queries the MBean connection with the value of
 * the name option and drops names whose jeusType key is in a fixed internal list. For any other
 * server it returns only a message.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JeusServerState;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class MBeanInfoCommand extends AbstractServerCommand
{
	private static final String OPTION_NAME_MBEAN_OBJECT_NAME = "name";
	/**
	 * Shared by every instance; because it is a set, each constructor call re-adding the same
	 * names leaves its contents unchanged.
	 */
	private static final Set<String> internalMBeanList = new HashSet<String>();
	public MBeanInfoCommand() {
		internalMBeanList.addAll(Arrays.asList(getInternalMBeanList()));
	}
	@Override
	public Options getOptions() {
		Options options = getServerOption();

		ArgumentOption objectNameOption =
				new ArgumentOption(OPTION_NAME_MBEAN_OBJECT_NAME, "the objectname of mbean to list up");
		objectNameOption.setRequired(false);
		objectNameOption.setArgName("object-name");
		options.addOption(objectNameOption);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "mbeaninfo" };
	}

	@Override
	public String getName() {
		return "mbean-info";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._110);
	}

	/**
	 * An object name with no jeusType key yields null, which this set never contains, so such
	 * MBeans are always listed.
	 */
	private boolean isInternal(ObjectName objectName)
	{
		return internalMBeanList.contains(objectName.getKeyProperty("jeusType"));
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		MBeanListOptionParser optionParser = new MBeanListOptionParser(cli).invoke();
		String serverName = optionParser.getServerName();
		String objectName = optionParser.getMbeanObjectName();

		// Default message, replaced below when the server is not up.
		String message = ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._115, serverName);

		try {
			boolean serviceUp = false;
			if(isAdminServer()) {
				serviceUp = ManagedServerManager.isServiceUp(serverName);
			} else {
				J2EEServerMBean j2EEServer = getJ2EEServerMBean(serverName);
				JeusServerState state = j2EEServer.getCurrentStatus();
				if (state.isRunning() || state.isStandby()) {
					serviceUp = true;
				}
			}
			if(serviceUp){
				List<TabularData> data = new ArrayList<TabularData>();
				TabularData table = new TabularData();
				table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._09) });
				table.setPrintColumn(false);

				MBeanServerConnection connection = getMBeanServerConnection(serverName);
				// mbeanObjectName is the empty string when the name option was absent; JMXUtility
				// receives it as given.
				List<ObjectName> mbeanList = JMXUtility.queryMBeanList(connection, serverName, objectName);
				for (ObjectName name : mbeanList) {
					if (!isInternal(name)) {
						table.addRow(name.toString());
					}
				}

				data.add(table);
				result.setData(data);
			} else {
				message = ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._117, serverName);
			}

			// Set on both paths, so a server that is not up still gets its message, with no data
			// attached.
			result.setMessage(message);

		} catch (Exception e) {
			e.printStackTrace();

			// Any failure discards the partial table and is rethrown as a CommandException
			// carrying the original cause.
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}

	private class MBeanListOptionParser extends AbstractCommand.OptionParser
	{
		private String serverName = null;
		/**
		 * Starts as the empty string rather than null, and keeps that value unless the name option
		 * is given.
		 */
		private String mbeanObjectName = "";

		protected MBeanListOptionParser(CommandLine cli) throws CommandException {
			super(cli);
		}

		@Override
		public MBeanListOptionParser invoke() throws CommandException {
			// Same server resolution as the other server commands: an explicit server option is
			// validated, otherwise only a non-admin server uses its own name.
			if (cli.hasOption("server")) {
				serverName = validateRunningServerName();
			} else {
				if (!MBeanInfoCommand.this.isAdminServer()) {
					serverName = MBeanInfoCommand.this.getServerName();
				}
			}

			if (cli.hasOption(OPTION_NAME_MBEAN_OBJECT_NAME)) {
				mbeanObjectName = cli.getOptionValue(OPTION_NAME_MBEAN_OBJECT_NAME);
			}

			return this;
		}

		public String getServerName() {
			return serverName;
		}

		public String getMbeanObjectName() {
			return mbeanObjectName;
		}
	}

	/**
	 * jeusType values whose MBeans isInternal hides from the listing; any MBean whose type is not
	 * in this array is shown.
	 */
	private static String[] getInternalMBeanList()
	{
		return new String[] { "ConfigurationManager", "ConfigurationManagerAgentService", "CustomResourceService",
				"DistributedSessionServerService", "DomainApplicationManagementService", "ExternalResourceService",
				"JavaMailResourceService", "JAXRResourceService", "JeusLogService", "JMXExportService",
				"MQExtResourceService", "ServerDeploymentService", "SessionServerService", "URLResourceService" };
	}
}
