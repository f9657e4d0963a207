/*
 * Starts a server in one of two ways, depending on whether the console is connected. When
 * connected, run asks the connected server's J2EEServer MBean to start on standby, passing the
 * force flag; the node, domain and credential options are not read on this path. When not
 * connected, all six valued options are required and are handed, with the force and standby flags,
 * to the node task handler. Both paths report the server name and the state ManagedServerManager
 * returns for it through the simple message template, and every failure surfaces as a
 * CommandException.
 */
package jeus.tool.console.command.local.server;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.xml.bind.JAXBException;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.node.NodeTaskHandler;
import jeus.node.exception.NoSuchNodeException;
import jeus.node.exception.NodeTaskCommandException;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.command.node.AbstractNodeCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class LocalStartServerCommand extends AbstractNodeCommand
{
	//Options
	private static final String OPTION_NAME_NODE_NAME = "node";
	private static final String OPTION_NAME_DOMAIN_NAME = "domain";
	private static final String OPTION_NAME_SERVER_NAME = "server";
	private static final String OPTION_NAME_USER_NAME = "u";
	private static final String OPTION_NAME_PASSWORD = "p";
	private static final String OPTION_NAME_DASURL = "dasurl";
	private static final String OPTION_NAME_FORCE = "f";
	private static final String OPTION_NAME_STANDBY = "s";

	@Override
	public Options getOptions()
	{
		Options options = new Options();

		// OptionBuilder keeps its settings in static state that the next create call uses and then
		// resets, so each group of withArgName, hasArg and withDescription calls must stay
		// directly before its own create.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1031));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1032));
		options.addOption(OptionBuilder.create(OPTION_NAME_NODE_NAME));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1033));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1034));
		options.addOption(OptionBuilder.create(OPTION_NAME_DOMAIN_NAME));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1035));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1036));
		options.addOption(OptionBuilder.create(OPTION_NAME_SERVER_NAME));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1037));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1038));
		options.addOption(OptionBuilder.create(OPTION_NAME_USER_NAME));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1039));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1040));
		options.addOption(OptionBuilder.create(OPTION_NAME_PASSWORD));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1041));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1042));
		options.addOption(OptionBuilder.create(OPTION_NAME_DASURL));

		// Force and standby are plain flags with long names and take no argument.
		options.addOption(OPTION_NAME_FORCE, "force", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1043));
		options.addOption(OPTION_NAME_STANDBY, "standby", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1044));
		
		return options;
	}

	@Override
	public String getSecurity()
	{
		return getName();
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "localstartserver", "local-boot" };
	}

	@Override
	public String getName()
	{
		return "local-start-server";
	}

	@Override
	public String getSimpleDescription()
	{
		final String LINESEP = System.getProperty("line.separator");
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalStartServer_1045);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException
	{
		Result result = new Result();
		
		// Both flags are read up front; the connected path uses only force, while the node path
		// passes both.
		boolean force = cli.hasOption(OPTION_NAME_FORCE);
		boolean standby = cli.hasOption(OPTION_NAME_STANDBY);

		// If connected, send start-on-standby operation to the connected server.
		if (context.isConnected())
		{
			try
			{
				MBeanServerConnection mBeanServerConnection = context.getMBeanServerConnection();
				RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
				final J2EEServerMBean server = (J2EEServerMBean) ClientSideJMXUtility.getProxy(mBeanServerConnection, JMXUtility.queryJ2EEServer(mBeanServerConnection, context.getServerName()), J2EEServerMBean.class, false);
				// A false return from startOnStandby is turned into message _330 naming the
				// connected server.
				if (! server.startOnStandby(force))
				{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._330, context.getServerName()));
				}
			}
			catch (CommandException e)
			{
				// The CommandException is rethrown unchanged so that the generic catch below does
				// not rewrap it and replace its _330 message.
				throw e;
			}
			catch (Exception e)
			{
				// Any other exception has its trace printed to standard error, then is wrapped
				// with its own message as the command error.
				e.printStackTrace();
				throw new CommandException(e.getMessage(), e);
			}
			
			String serverName = context.getServerName();
			
			result.setTemplate(SimpleMessageTemplate.class.getName());
			// The state is read right after the call returns, so it shows whatever
			// ManagedServerManager reports for that name at that moment.
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._301, serverName, ManagedServerManager.getServerState(serverName)));
		}
		// If not connected, start the server on the given node
		else
		{			
			String nodeName = cli.getOptionValue(OPTION_NAME_NODE_NAME);
			String domainName = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
			String serverName = cli.getOptionValue(OPTION_NAME_SERVER_NAME);
			String userName = cli.getOptionValue(OPTION_NAME_USER_NAME);
			String password = cli.getOptionValue(OPTION_NAME_PASSWORD);
			String dasUrl = cli.getOptionValue(OPTION_NAME_DASURL);
			
			// Required options are checked in this order, and the first null or empty one decides
			// the error: with both -node and -domain missing, only _305 is reported.
			if (nodeName == null || nodeName.length() == 0)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._305));
			}
			
			if (domainName == null || domainName.length() == 0)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._318));
			}
			
			if (serverName == null || serverName.length() == 0)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._311));
			}
			
			if (userName == null || userName.length() == 0)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._319));
			}
			
			if (password == null || password.length() == 0)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._320));
			}
			
			if (dasUrl == null || dasUrl.length() == 0)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._321));
			}

			// start server!!
			try
			{
				NodeTaskHandler nodeTaskHandler = NodeTaskHandler.getInstance();
				// Arguments go in the order node, DAS URL, domain, server, user, password, force,
				// standby, followed by a fixed true.
				nodeTaskHandler.startServer(nodeName, dasUrl, domainName, serverName, userName, password, force, standby, true);
			}
			catch (NodeTaskCommandException e)
			{
				// A task failure is reported as _330 for the requested server with the cause kept;
				// I/O, unknown-node and JAXB failures below are wrapped without a message of their
				// own.
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._330, serverName), e);
			}
			catch (IOException e)
			{
				throw new CommandException(e);
			}
			catch (NoSuchNodeException e)
			{
				throw new CommandException(e);
			}
			catch (JAXBException e)
			{
				throw new CommandException(e);
			}
				
			result.setTemplate(SimpleMessageTemplate.class.getName());
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._301, serverName, ManagedServerManager.getServerState(serverName)));
		}

		return result;
	}
}
