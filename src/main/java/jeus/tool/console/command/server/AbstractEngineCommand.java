/*
 * Supplies shared plumbing for console commands that act on server engines. It offers a common
 * option set (a server list plus all, web, ejb and jms flags), an optional force-lock flag, a
 * proxy to the current server's configuration manager MBean, message lookups and error logging.
 * reflectConfigurationChanges activates configuration through that proxy and turns the
 * domain-level outcome into a one-column table on the command result. handleThrowable turns any
 * failure into a CommandException, logging only those that are neither CommandException nor
 * IllegalArgumentException.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.config.ConfigurationType;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_CommandForLogger;
import jeus.tool.console.message.JeusMessage_DomainAdminCommands;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public abstract class AbstractEngineCommand extends AbstractServerCommand {
	/**
	 * Shared by every subclass; both logError variants check the level on it before logging.
	 */
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.command.server");
	
	/**
	 * Engine selection flags take no argument, and each gets message _211 with its own name
	 * inserted as its description.
	 */
	protected static final String WEB_OPTION_NAME = "web";
	protected static final String EJB_OPTION_NAME = "ejb";
	protected static final String JMS_OPTION_NAME = "jms";
	protected static final String ALL_OPTION_NAME = "all";
	
	/**
	 * Short and long names of the force-lock flag, which only addForceLockOptions adds, never
	 * getOptions.
	 */
	protected static final String FORCELOCK_OPTION_NAME = "f";
	protected static final String FORCELOCK_LONG_OPTION_NAME = "forceLock";

	/**
	 * Common options shared by the engine commands.
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();
		options.addOption(createRequiredServersArgumentOption(getMessage(JeusMessage_Command._210)));
		
		// The false argument makes this a plain flag, so the parsed command line only records
		// whether it is present.
		Option allOption = new Option(ALL_OPTION_NAME, false, getMessage(JeusMessage_Command._211, ALL_OPTION_NAME));
		options.addOption(allOption);

		Option webOption = new Option(WEB_OPTION_NAME, false, getMessage(JeusMessage_Command._211, WEB_OPTION_NAME));
		options.addOption(webOption);
		
		Option ejbOption = new Option(EJB_OPTION_NAME, false, getMessage(JeusMessage_Command._211, EJB_OPTION_NAME));
		options.addOption(ejbOption);
		
		Option jmsOption = new Option(JMS_OPTION_NAME, false, getMessage(JeusMessage_Command._211, JMS_OPTION_NAME));
		options.addOption(jmsOption);
		return options;
	}
	
	/**
	 * Adds the force-lock flag to the given set, or to a new set when null, and returns the set
	 * that got it. The passed set is changed in place, so a caller can pass the result of
	 * getOptions() and keep using it.
	 */
	protected Options addForceLockOptions(Options options) {
		Options returnOptions = (options == null) ? new Options() : options;
		
		Option forceLock = new Option(FORCELOCK_OPTION_NAME, FORCELOCK_LONG_OPTION_NAME, false, getMessage(JeusMessage_DomainConfigurationCommands._14));
		returnOptions.addOption(forceLock);
		
		return returnOptions;
	}

	protected ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		// Always the local MBean server and the current server's name, so the configuration
		// manager reached is the one on the server running the console, whatever servers the
		// command targets.
		final MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		final ObjectName objectName = JMXUtility.queryConfigurationManager(localMBeanServer, JeusEnvironment.getCurrentServerName());
		// The false flag gives a plain proxy without notification-broadcaster support.
		return MBeanServerInvocationHandler.newProxyInstance(localMBeanServer, objectName, ConfigurationManagerMBean.class, false);
	}
	
	protected static String getMessage(int messageId) {
		return ConsoleMessageBundle.getMessage(messageId);
	}
	
	/**
	 * A call with only an id binds to the single-argument overload above, because Java prefers a
	 * non-varargs match.
	 */
	protected static String getMessage(int messageId, Object... args) {
		return ConsoleMessageBundle.getMessage(messageId, args);
	}
	
	/**
	 * Resolves each id in order into a new list; with no ids the list is empty.
	 */
	protected static List<String> getMessages(int... messageIds) {
		List<String> result = new LinkedList<String>();
		for (int messageId : messageIds) {
			result.add(ConsoleMessageBundle.getMessage(messageId));
		}
		return result;
	}
	
	/**
	 * Checking the level first means nothing is formatted or logged when that level is off. Being
	 * package-private and final, it is reachable only from this package and cannot be overridden.
	 */
	final void logError(String commandName, String message) {
		if (logger.isLoggable(JeusMessage_CommandForLogger._2_LEVEL)) 
			logger.log(JeusMessage_CommandForLogger._2_LEVEL, JeusMessage_CommandForLogger._2, commandName, message);
	}
	
	/**
	 * The Throwable variant uses logger message _1 and its own level, passing the throwable as the
	 * argument.
	 */
	final void logError(String commandName, Throwable th) {
		if (logger.isLoggable(JeusMessage_CommandForLogger._1_LEVEL)) 
			logger.log(JeusMessage_CommandForLogger._1_LEVEL, JeusMessage_CommandForLogger._1, commandName, th);
	}
	
	/**
	 * Reflect Change of Configurations
	 */
	void reflectConfigurationChanges(ConfigurationManagerMBean configMBean, Result result) {
		// The result ends up holding exactly this one table: a title and a single column.
		List<TabularData> resultData = new ArrayList<TabularData>();

		TabularData configurationChangeTable = new TabularData();
		configurationChangeTable.setTitle(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_6));
		configurationChangeTable.setDisplayNames(new String[] { getMessage(JeusMessage_CommandDisplayNames._607) });
		resultData.add(configurationChangeTable);

		// activate returns an outcome per configuration type, and only the DOMAIN_TYPE entry is
		// reported here.
		Map<ConfigurationType, ConfigurationChange> configurationChangeMap = configMBean.activate();
		ConfigurationChange configurationChange = configurationChangeMap.get(ConfigurationType.DOMAIN_TYPE);
		// A change with no recorded result is marked pending before the switch, because switching
		// on a null enum throws NullPointerException. Such a change is therefore reported as
		// pending.
		if (configurationChange.getResult() == null) {
			configurationChange.setPending();
		}
		String errMsg;
		// Each listed outcome adds exactly one row, and only FAILED also logs. Any other constant
		// hits default and leaves the table with headers only.
		switch (configurationChange.getResult()) {
		case EMPTY:
			configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_1));
			break;
		case FAILED:
			errMsg = getMessage(JeusMessage_DomainAdminCommands.DomainCommon_2);
			logError(getName(), errMsg);
			configurationChangeTable.addRow(errMsg);
			break;
		case ACTIVATED:
			configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_3));
			break;
		case PENDING:
			configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_4));
			break;
		case PARTIALLY_ACTIVATED:
			configurationChangeTable.addRow(getMessage(JeusMessage_DomainAdminCommands.DomainCommon_5));
			break;
		default:
			break;
		}

		result.setData(resultData);
	}
	
	/**
	 * Never returns normally. A CommandException is rethrown as is. An IllegalArgumentException is
	 * wrapped with only its message, without cause or logging. Anything else is logged and wrapped
	 * with toString as the message and the original as cause, so IOException("refused") becomes
	 * "java.io.IOException: refused".
	 */
	final void handleThrowable(Throwable th) throws CommandException {
		if (th instanceof CommandException) {
			throw (CommandException) th;
		}
		if (th instanceof IllegalArgumentException) {
			throw new CommandException(th.getMessage());
		}
		logError(getName(), th);
		throw new CommandException(th.toString(), th);
	}
}
