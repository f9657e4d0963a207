/*
 * Shared base for the web engine console commands. It resolves which server or cluster a command
 * targets from the parsed options. On an admin server it requires an explicit target; elsewhere it
 * falls back to the current server. It builds JMX proxies from the local or a per-server MBean
 * connection and writes configuration query paths and descriptor lookups for the web engine. It
 * activates pending configuration and turns the outcome into a result message. Failures are turned
 * into CommandException so subclasses can rethrow them uniformly.
 */
package jeus.tool.console.command.web;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.config.ConfigurationType;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.servlet.management.WebContainerServiceInternalMBean;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebConnectionsType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * getName and getSimpleDescription are called here but not defined, so each concrete subclass must
 * supply them through the Command contract.
 */
public abstract class WebEngineAbstractCommand implements Command {
	protected static final ObjectFactory jeusObjectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.command.web");
	/**
	 * These option names are used both when options are registered and when the parsed CommandLine
	 * is read, so a change must match on both sides.
	 */
	protected static final String SERVER_OPTION_NAME = "server";
	protected static final String CLUSTER_OPTION_NAME = "cluster";
	protected static final String CONTEXT_OPTION_NAME = "ctx";
	protected static final String VIRTUAL_HOST_OPTION_NAME = "vh";
	protected static final String FORCELOCK_OPTION_NAME = "f";
	protected static final String FORCELOCK_LONG_OPTION_NAME = "forceLock";
	protected static final String ADDRESS_OPTION_NAME = "addr";
	protected static final String PORT_OPTION_NAME = "port";
	protected static final String REGISTRATION_ID_OPTION_NAME = "regid";

	/**
	 * Precedence is -server, then -cluster, then the admin-server error, then the local server
	 * name. For example, on an admin server "-cluster c1" returns "c1", while giving neither
	 * option throws. On a non-admin server neither option is registered, so the local server name
	 * is returned.
	 */
	final String getTargetName(final CommandLine cli, final boolean editCommand) throws CommandException {
		if (cli.hasOption(SERVER_OPTION_NAME)) {
			// Has 'server'
			final String optionValue = cli.getOptionValue(SERVER_OPTION_NAME);
			return optionValue;
		} else if (cli.hasOption(CLUSTER_OPTION_NAME)) {
			// Has 'cluster'
			return cli.getOptionValue(CLUSTER_OPTION_NAME);
		} else if (isAdminServer()) {
			// Admin server requires an explicit target
			if (JeusEnvironment.currentServerContext().isCloudMode()) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.General_29));
			}
			throw new CommandException(getMessage(JeusMessage_WebCommands.General_03));
		}
		// Not admin server
		return JeusEnvironment.getCurrentServerName();
	}


	@Override
	public Options getOptions() {
		final Options options = getPrimaryOptions();
		if (isAdminServer()) {
			final Option forceLock = makeForceLockOption();
			options.addOption(forceLock);
		}
		return options;
	}

	/**
	 * Returns an empty Options on a non-admin server, so commands there accept no target and act
	 * on the current server. The OptionGroup makes -cluster and -server mutually exclusive, and
	 * commons-cli rejects both together. Neither is required, so missing both is only caught later
	 * in getTargetName.
	 */
	final Options getPrimaryOptions() {
		final Options options = new Options();
		if (isAdminServer()) {
			final OptionGroup optionGroup = new OptionGroup();
			Option clusterOption;
			Option serverOption;
			if (!JeusEnvironment.currentServerContext().isCloudMode()) {
				// OptionBuilder keeps its settings in static state that create() consumes and
				// resets. Each chain must run uninterrupted in this order, or settings leak into
				// the next option.
				OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.General_01));
				OptionBuilder.hasArg();
				OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.General_13));
				clusterOption = OptionBuilder.create(CLUSTER_OPTION_NAME);
				optionGroup.addOption(clusterOption);
			}
			OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.General_02));
			OptionBuilder.hasArg();
			OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.General_14));
			serverOption = OptionBuilder.create(SERVER_OPTION_NAME);
			optionGroup.addOption(serverOption);
			options.addOptionGroup(optionGroup);
		}
		return options;
	}

	/**
	 * A no-argument flag usable as -f or --forceLock.
	 */
	final Option makeForceLockOption() {
		return new Option(FORCELOCK_OPTION_NAME, FORCELOCK_LONG_OPTION_NAME, false, getMessage(JeusMessage_DomainConfigurationCommands._14));
	}

	@SuppressWarnings("static-access")
	protected Options getServerOption() {
		final Options options = new Options();
		if (isAdminServer()) {
			OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.General_02));
			OptionBuilder.hasArg();
			OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.General_14));
			final Option serverOption = OptionBuilder.create(SERVER_OPTION_NAME);
			serverOption.setRequired(true);
			options.addOption(serverOption);
		}
		return options;
	}

	/**
	 * Tries a login once when disconnected and checks the connection again, throwing if it still
	 * fails. The fallback is the server the console is connected to, not the local JVM's server
	 * name as in getTargetName.
	 */
	protected final String getTargetNameFromConsoleContext(
			final CommandLine cli,
			final ConsoleContext context
	) throws CommandException {
		if (!context.isConnected()) {
			context.run("login");
		}
		if (!context.isConnected()) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.General_04));
		}
		if (cli.hasOption(SERVER_OPTION_NAME)) {
			return cli.getOptionValue(SERVER_OPTION_NAME);
		} else if (cli.hasOption(CLUSTER_OPTION_NAME)) {
			return cli.getOptionValue(CLUSTER_OPTION_NAME);
		}
		// Fall back to the server the console is connected to
		return context.getServerName();
	}




	/**
	 * newProxyInstance does not contact the MBean server. A missing or mismatched MBean shows up
	 * only on the first method call through the proxy. The false argument means the proxy does not
	 * implement NotificationEmitter.
	 */
	WebContainerServiceMBean getWebContainerServiceMBean() throws JeusManagementException {
		final MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		final ObjectName targetObjectName = queryWebContainerService(localMBeanServer);
		return MBeanServerInvocationHandler.newProxyInstance(
				localMBeanServer, targetObjectName, WebContainerServiceMBean.class, false);
	}

	/**
	 * Same ObjectName as getWebContainerServiceMBean, typed to the internal interface, so both
	 * proxies address one MBean.
	 */
	WebContainerServiceInternalMBean getWebContainerServiceInternalMBean() throws JeusManagementException {
		final MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		final ObjectName targetObjectName = queryWebContainerService(localMBeanServer);
		return MBeanServerInvocationHandler.newProxyInstance(
				localMBeanServer, targetObjectName, WebContainerServiceInternalMBean.class, false);
	}

	/**
	 * Lookup failures arrive rewrapped by getTargetWebEngineObjectName with a message naming
	 * targetName.
	 */
	WebEngineMoMBean getLocalWebEngineMBean(final String targetName) throws JeusManagementException {
		final MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		final ObjectName targetObjectName = getTargetWebEngineObjectName(localMBeanServer, targetName);
		return MBeanServerInvocationHandler.newProxyInstance(
				localMBeanServer, targetObjectName, WebEngineMoMBean.class, false);
	}

	/**
	 * Matches the "name" key property exactly and takes the first match. Returns null when no web
	 * module has that name, so callers must check for null. An IOException from the query is
	 * wrapped with a message naming the context.
	 */
	WebModuleMBean getLocalWebModuleMBean(final String context) throws JeusManagementException {
		final MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		final ObjectName[] objectNames;
		try {
			objectNames = JMXUtility.queryWebModules(localMBeanServer);
		} catch (final IOException ioe) {
			throw new JeusManagementException(getMessage(JeusMessage_WebCommands.General_05,
					context), ioe);
		}
		for (final ObjectName targetObjectName : objectNames) {
			if (context.equals(targetObjectName.getKeyProperty("name"))) {
				return MBeanServerInvocationHandler.newProxyInstance(
						localMBeanServer, targetObjectName, WebModuleMBean.class, false);
			}
		}
		return null;
	}

	/**
	 * Always queries the configuration manager of the current server, not a command target, and
	 * rewraps lookup failures with that server's name.
	 */
	protected ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		final MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		ObjectName objectName = null;
		try {
			objectName = JMXUtility.queryConfigurationManager((localMBeanServer),
					JeusEnvironment.getCurrentServerName());
		} catch (JeusManagementException jme) {
			throw new JeusManagementException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614,
					(JeusEnvironment.getCurrentServerName())), jme);
		}
		return MBeanServerInvocationHandler.newProxyInstance(
				localMBeanServer, objectName, ConfigurationManagerMBean.class, false);
	}

	/**
	 * Unlike the web engine lookup, query failures propagate unwrapped.
	 */
	WebListenerMoMBean getLocalWebListenerMoMBean(final String listenerName) throws JeusManagementException {
		final MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		final ObjectName objectName = JMXUtility.queryWebListener(localMBeanServer,
				JeusEnvironment.getCurrentServerName(), listenerName);
		return MBeanServerInvocationHandler.newProxyInstance(
				localMBeanServer, objectName, WebListenerMoMBean.class, false);
	}

	/**
	 * Uses a connection obtained for serverName rather than the local MBean server, so listeners
	 * on other servers can be reached.
	 */
	WebListenerMoMBean getRemoteWebListenerMoMBean(final String serverName, final String listenerName) throws JeusManagementException {
		final MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().
				getMBeanServerConnection(serverName);
		final ObjectName objectName = JMXUtility.queryWebListener(connection, serverName, listenerName);
		return MBeanServerInvocationHandler.newProxyInstance(connection, objectName, WebListenerMoMBean.class, false);
	}

	/**
	 * No separate long text; the simple description is reused.
	 */
	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return TableTemplate.class.getName();
	}




	final boolean isAdminServer() {
		return JeusEnvironment.currentServerContext().isAdminServer();
	}

	/**
	 * Finds the web container service by the property pair j2eeType=JeusService and
	 * jeusType=WebContainerService.
	 */
	private ObjectName queryWebContainerService(final MBeanServerConnection connection)
			throws JeusManagementException {
		final Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "WebContainerService");
		return JMXUtility.queryObjectNameWithTable(connection, table);
	}




	/**
	 * Both overloads skip logging when WARNING is disabled. This one passes the throwable so its
	 * stack trace is logged.
	 */
	final void logError(final String commandName, final Throwable th) {
		if (logger.isLoggable(Level.WARNING)) {
			logger.log(Level.WARNING, JeusMessage_WebCommands.General_22,
					commandName, th);
		}
	}

	final void logError(final String commandName, final String message) {
		if (logger.isLoggable(Level.WARNING)) {
			logger.log(Level.WARNING, JeusMessage_WebCommands.General_23,
					commandName, message);
		}
	}




	// Attention. This method only handles descriptors, not MBeans.
	protected boolean isServerContainedInCluster(final String serverName) {
		// Reads the domain descriptor only. A server counts as clustered exactly when the
		// descriptor reports a non-null cluster name for it.
		JEUSDomainDescriptor domainDescriptor = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
		return (domainDescriptor.getClusterNameOf(serverName) != null);
	}

	protected List<String> getServerNamesOfCluster(final String clusterName) {
		JEUSDomainDescriptor domainDescriptor = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
		return domainDescriptor.getServerNamesFromClusterName(clusterName);
	}

	/**
	 * The lookup also searches server templates, so a server defined through a template is found
	 * too.
	 */
	final ServerType findServerType(
			final DomainType domainType,
			final String serverName
	) throws CommandException {
		final ServerType serverType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(
				serverName, domainType);
		return serverType;
	}

	/**
	 * Checks whether -cluster was given rather than inspecting targetName. For example, "-cluster
	 * c1" with members s1 and s2 yields [s1, s2], and any other case yields [targetName]. A
	 * cluster with no members throws.
	 */
	final List<String> getTargetServerNames(
			final CommandLine cli,
			final String targetName
	) throws CommandException {
		final List<String> serverNames = new ArrayList<String>();
		if (cli.hasOption(CLUSTER_OPTION_NAME)) {
			serverNames.addAll(getServerNamesOfCluster(targetName));
			if (serverNames.isEmpty()) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.General_07));
			}
		} else {
			serverNames.add(targetName);
		}
		return serverNames;
	}

	/**
	 * Takes the first virtual host whose name matches exactly, case-sensitively. Never returns
	 * null: a missing web engine and a missing name both throw the same CommandException.
	 */
	protected final VirtualHostType findVirtualHostType(
			final ServerType serverType,
			final String virtualHostName
	) throws CommandException {
		VirtualHostType targetVirtualHostType = null;
		if (serverType.isSetWebEngine()) {
			final WebContainerType webEngine = serverType.getWebEngine();
			for (final VirtualHostType virtualHostType : webEngine.getVirtualHost()) {
				if (virtualHostType.getVirtualHostName().equals(virtualHostName)) {
					targetVirtualHostType = virtualHostType;
					break;
				}
			}
		}
		if (targetVirtualHostType == null) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.General_24));
		}
		return targetVirtualHostType;
	}




	/**
	 * Each query extends the server path from QueryFactory with a dotted path into the server's
	 * web engine configuration.
	 */
	final String getWebEngineQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine";
	}

	final String getWebEngineAccessLogQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.accessLog";
	}

	final String getVirtualHostQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.virtualHost";
	}

	final String getSpecificVirtualHostQuery(final String serverName, final String virtualHostName) {
		return QueryFactory.getSpecificVirtualHost(serverName, virtualHostName);
	}

	final String getHttpListenerQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.webConnections.httpListener";
	}

	final String getHttpListenerQuery(final String serverName, final String name) {
		// The name is inserted verbatim between single quotes as a filter. For example, ("s1",
		// "http1") yields the listener path followed by ".{? name == 'http1' }". The name-filtered
		// overloads below follow this same pattern.
		return String.format(getHttpListenerQuery(serverName) + ".{? name == '%1$s' }", name);
	}

	final String getAjp13ListenerQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.webConnections.ajp13Listener";
	}

	final String getAjp13ListenerQuery(final String serverName, final String name) {
		return String.format(getAjp13ListenerQuery(serverName) + ".{? name == '%1$s' }", name);
	}

	final String getTcpListenerQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.webConnections.tcpListener";
	}

	final String getTcpListenerQuery(final String serverName, final String name) {
		return String.format(getTcpListenerQuery(serverName) + ".{? name == '%1$s' }", name);
	}

	final String getCompositeListenerQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.webConnections.compositeListener";
	}

	final String getCompositeListenerQuery(final String serverName, final String name) {
		return String.format(getCompositeListenerQuery(serverName) + ".{? name == '%1$s' }", name);
	}

	final String getWebtobConnectorQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.webConnections.webtobConnector";
	}

	final String getWebtobConnectorQuery(final String serverName, final String name) {
		return String.format(getWebtobConnectorQuery(serverName) + ".{? name == '%1$s' }", name);
	}

	final String getTmaxConnectorQuery(final String serverName) {
		return QueryFactory.getServer(serverName) + ".webEngine.webConnections.tmaxConnector";
	}

	final String getTmaxConnectorQuery(final String serverName, final String name) {
		return String.format(getTmaxConnectorQuery(serverName) + ".{? name == '%1$s' }", name);
	}

	/**
	 * activate() applies the pending configuration, and only the domain-level entry of the
	 * returned map decides the message.
	 */
	void reflectConfigurationChanges(final ConfigurationManagerMBean configMBean, final Result result) {
		final Map<ConfigurationType, ConfigurationChange> configurationChangeMap = configMBean.activate();
		final ConfigurationChange configurationChange = configurationChangeMap.get(ConfigurationType.DOMAIN_TYPE);
		// A null result is turned into pending first, because a switch on a null enum would throw
		// NullPointerException.
		if (configurationChange.getResult() == null) {
			configurationChange.setPending();
		}
		switch (configurationChange.getResult()) {
			case EMPTY:
				result.setMessage(getMessage(JeusMessage_WebCommands.Dynamic_1101));
				break;
			// A failure is both logged as a warning and reported to the user with the same text.
			case FAILED: {
				final String errMsg = getMessage(JeusMessage_WebCommands.Dynamic_1102);
				logError(getName(), errMsg);
				result.setMessage(errMsg);
			}
			break;
			case ACTIVATED:
				result.setMessage(getMessage(JeusMessage_WebCommands.Dynamic_1103));
				break;
			case PENDING:
				result.setMessage(getMessage(JeusMessage_WebCommands.Dynamic_1104));
				break;
			case PARTIALLY_ACTIVATED:
				result.setMessage(getMessage(JeusMessage_WebCommands.Dynamic_1105));
				break;
			default:
				break;
		}
	}



	/**
	 * Always throws. A CommandException is rethrown as is. An IllegalArgumentException becomes a
	 * message-only CommandException without logging or cause. Anything else is logged and wrapped
	 * with its cause. For example, a NullPointerException with no message is reported as
	 * "java.lang.NullPointerException".
	 */
	final void handleThrowable(final Throwable th) throws CommandException {
		if (th instanceof CommandException) {
			throw (CommandException) th;
		}
		if (th instanceof IllegalArgumentException) {
			throw new CommandException(th.getMessage());
		}
		logError(getName(), th);
		String message = th.getMessage();
		if (message == null || message.isEmpty()) {
			message = th.toString();
		}
		throw new CommandException(message, th);
	}




	/**
	 * Mutates the given descriptor by creating the webEngine and webConnections elements when they
	 * are unset. It therefore never returns null, and callers can add connections straight away.
	 */
	WebConnectionsType getWebConnectionsType(ServerType targetServerType) {
		final ObjectFactory objectFactory = new ObjectFactory();
		if (!targetServerType.isSetWebEngine()) {
			WebContainerType webContainerType = objectFactory.createWebContainerType();
			targetServerType.setWebEngine(webContainerType);
		}
		final WebContainerType webEngineType = targetServerType.getWebEngine();
		if (!webEngineType.isSetWebConnections()) {
			webEngineType.setWebConnections(objectFactory.createWebConnectionsType());
		}
		return webEngineType.getWebConnections();
	}


	/**
	 * Only the map keys are used, one row per key, and the map values are ignored. When a servlet
	 * is given but context is null, every row is skipped. For example, keys {a, b} with context
	 * "/app", servlet null and action "add" give rows (a, /app, add) and (b, /app, add).
	 */
	protected void convertMapToTabular(final Map<String, String> src, final TabularData target,
									   final String context, final String servlet, final String action) {
		if (src.isEmpty()) {
			return;
		}
		for (final String name : src.keySet()) {
			if (servlet != null) {
				if (context == null) {
					continue;
				}
				target.addRow(name, context, servlet, action);
			} else {
				target.addRow(name, context, action);
			}
		}
	}

	/**
	 * Same row layout as the other overload, but each key's map value fills the last column
	 * instead of a fixed action.
	 */
	protected void convertMapToTabular(final Map<String, String> src, final TabularData target,
									   final String context, final String servlet) {
		if (src.isEmpty()) {
			return;
		}
		for (final Map.Entry<String, String> entry : src.entrySet()) {
			if (servlet != null) {
				if (context == null) {
					continue;
				}
				target.addRow(entry.getKey(), context, servlet, entry.getValue());
			} else {
				target.addRow(entry.getKey(), context, entry.getValue());
			}
		}
	}


	// utils
	protected static String getMessage(final int messageId) {
		// Resolves console message text by its numeric id.
		return ConsoleMessageBundle.getMessage(messageId);
	}

	/**
	 * The args fill the placeholders of the message. A call with only an id binds to the
	 * single-argument overload instead.
	 */
	protected static String getMessage(final int messageId, final Object... args) {
		return ConsoleMessageBundle.getMessage(messageId, args);
	}

	/**
	 * Returns the texts in the same order as the given ids.
	 */
	protected static List<String> getMessages(final int... messageIds) {
		final List<String> result = new LinkedList<String>();
		for (final int messageId : messageIds) {
			result.add(ConsoleMessageBundle.getMessage(messageId));
		}
		return result;
	}

	/**
	 * Validates the charset by decoding a sample with it and maps each failure type to its own
	 * message. IllegalCharsetNameException must be caught before IllegalArgumentException, its
	 * superclass, or the later catch clause would not compile.
	 */
	protected void checkEncodingValidation(final String charsetEncoding) throws CommandException {
		final String testString = "test";
		try {
			// The decoded string is discarded; only whether the constructor throws matters.
			new String(testString.getBytes(), charsetEncoding);
		} catch (IllegalCharsetNameException ice) {
			throw new CommandException(
					getMessage(JeusMessage_WebCommands.CommonEncoding_2509, charsetEncoding));
		} catch (IllegalArgumentException iae) {
			throw new CommandException(
					getMessage(JeusMessage_WebCommands.CommonEncoding_2510, charsetEncoding));
		} catch (UnsupportedEncodingException e) {
			throw new CommandException(
					getMessage(JeusMessage_WebCommands.CommonEncoding_2511, charsetEncoding));
		}
	}

	/**
	 * Rewraps a failed web engine lookup with a message naming the target server and keeps the
	 * original as cause.
	 */
	private ObjectName getTargetWebEngineObjectName(final MBeanServerConnection connection,
													final String targetServer) throws JeusManagementException {
		try {
			return JMXUtility.queryWebEngine(connection, targetServer);
		} catch (JeusManagementException jme) {
			throw new JeusManagementException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614,
					targetServer), jme);
		}
	}
	/**
	 * Rejects the two reserved names by exact, case-sensitive match, so "default_host" is
	 * accepted. Calling equals on the literal means a null name passes without error.
	 */
	void checkReservedVirtualHostName(final String configVirtualHostName) throws CommandException {
		if ("DEFAULT_HOST".equals(configVirtualHostName)) {
			throw new CommandException(
					getMessage(JeusMessage_WebCommands.CommonEncoding_2514));
		} else if ("SYSTEM_HOST".equals(configVirtualHostName)) {
			throw new CommandException(
					getMessage(JeusMessage_WebCommands.CommonEncoding_2517));
		}
	}
}
