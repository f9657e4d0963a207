/*
 * Serves as the shared base for console session commands. It defines the common command-line
 * options, works out which server a command targets, and turns that target into JMX proxies for
 * the web engine and the session containers, listeners, thread pools and web modules the engine
 * lists. A target name flows from getTargetName into getMBeanServerConnection, which picks a
 * remote or local connection. getTargetWebEngineObjectName then locates the engine, and proxies
 * are built for each object name the engine reports. Configuration edits go through
 * tryLockExclusive on the local configuration manager. Failures are funneled through
 * handleThrowable into CommandException.
 */
package jeus.tool.console.command.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.SessionContainerMoMBean;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.PassivationType;
import jeus.xml.binding.jeusDD.SessionClusterConfigType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.SessionCookieConfigType;
import jeus.xml.binding.jeusDD.SessionTrackingModeType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Subclasses supply getOptions, getName and getSimpleDescription. handleThrowable logs under
 * getName, and getDetailedDescription simply returns getSimpleDescription unless overridden.
 */
public abstract class AbstractSessionCommand implements Command {
	/**
	 * Shared by every session command; logError writes to it at WARNING level.
	 */
	protected static final JeusLogger logger = JeusLogger.getLogger("jeus.command.session");

	protected static final String OPTION_NAME_BASIC = "basic";
	protected static final String OPTION_NAME_CLUSTER = "cluster";
	protected static final String OPTION_NAME_COMMON = "common";
	protected static final String OPTION_NAME_SPECIFIC = "specific";
	protected static final String OPTION_NAME_SERVER = "server";
	protected static final String OPTION_NAME_CONTEXT = "context";
	protected static final String OPTION_SHORT_NAME_CONTEXT = "ctx";
	protected static final String OPTION_NAME_SERVLET = "servlet";
	protected static final String OPTION_NAME_HELP = "help";
	/**
	 * Long name of the force flag. isForceLock checks this name, and commons-cli hasOption also
	 * resolves the short name "f" to the same option.
	 */
	protected static final String OPTION_NAME_FORCE = "forceLock";

	protected static final String OPTION_SHORT_FORCE = "f";

	/**
	 * Resolved from the message bundle once at class load. These fields are declared above the
	 * static block that reads them, so textual initialization order guarantees they are set before
	 * the Option objects are built.
	 */
	protected static final String ARGUMENT_DES_CLUSTER = getMessage(JeusMessage_SessionCommands.General_01);
	protected static final String ARGUMENT_DES_SERVER = getMessage(JeusMessage_SessionCommands.General_02);
	protected static final String ARGUMENT_DES_CONTEXT = getMessage(JeusMessage_SessionCommands.General_03);
	protected static final String ARGUMENT_DES_SERVLET = getMessage(JeusMessage_SessionCommands.General_04);
	protected static final String OPTION_DES_FORCE = getMessage(JeusMessage_SessionCommands.General_32);
	
	protected static final String OPTION_DES_BASIC = getMessage(JeusMessage_SessionCommands.General_33);
	protected static final String OPTION_DES_CLUSTER = getMessage(JeusMessage_SessionCommands.General_34);
	protected static final String OPTION_DES_COMMON = getMessage(JeusMessage_SessionCommands.General_35);
	protected static final String OPTION_DES_SPECIFIC = getMessage(JeusMessage_SessionCommands.General_36);
	protected static final String OPTION_DES_SERVER = getMessage(JeusMessage_SessionCommands.General_37);
	
	protected static final Option OPTION_BASIC;
	protected static final Option OPTION_CLUSTER;
	protected static final Option OPTION_COMMON;
	protected static final Option OPTION_SPECIFIC;
	protected static final Option OPTION_SERVER;
	protected static final Option OPTION_CONTEXT;
	protected static final Option OPTION_SERVLET;
	protected static final Option OPTION_FORCE;

	static {
		// OptionBuilder keeps its settings in static state until create is called, which returns
		// the option and resets the builder. Each group of calls must therefore end in create
		// before the next group starts, or settings would carry into the wrong option.
		OptionBuilder.withDescription(OPTION_DES_BASIC);
		OPTION_BASIC = OptionBuilder.create(OPTION_NAME_BASIC);

		// The cluster option takes exactly one argument, shown in help under the cluster argument
		// description.
		OptionBuilder.withArgName(ARGUMENT_DES_CLUSTER);
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(OPTION_DES_CLUSTER);
		OPTION_CLUSTER = OptionBuilder.create(OPTION_NAME_CLUSTER);

		OptionBuilder.withDescription(OPTION_DES_COMMON);
		OPTION_COMMON = OptionBuilder.create(OPTION_NAME_COMMON);

		// The specific option reuses the cluster argument description as its argument name.
		OptionBuilder.withArgName(ARGUMENT_DES_CLUSTER);
		OptionBuilder.withDescription(OPTION_DES_SPECIFIC);
		OptionBuilder.hasArg();
		OPTION_SPECIFIC = OptionBuilder.create(OPTION_NAME_SPECIFIC);

		OptionBuilder.withArgName(ARGUMENT_DES_SERVER);
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(OPTION_DES_SERVER);
		OPTION_SERVER = OptionBuilder.create(OPTION_NAME_SERVER);

		// Registered with short name "ctx" and long name "context", so a lookup by either name
		// finds the same option.
		OptionBuilder.withArgName(ARGUMENT_DES_CONTEXT);
		OptionBuilder.withDescription(getMessage(JeusMessage_SessionCommands.General_42));
		OptionBuilder.hasArg();
		OptionBuilder.withLongOpt(OPTION_NAME_CONTEXT);
		OPTION_CONTEXT = OptionBuilder.create(OPTION_SHORT_NAME_CONTEXT);

		OptionBuilder.withArgName(ARGUMENT_DES_SERVLET);
		OptionBuilder.withDescription(getMessage(JeusMessage_SessionCommands.General_43));
		OptionBuilder.hasArg();
		OPTION_SERVLET = OptionBuilder.create(OPTION_NAME_SERVLET);

		// No hasArg call here, so the force option is a plain flag whose presence alone matters.
		OptionBuilder.withDescription(OPTION_DES_FORCE);
		OptionBuilder.withLongOpt(OPTION_NAME_FORCE);
		OPTION_FORCE = OptionBuilder.create(OPTION_SHORT_FORCE);
	}

	// query display names
	protected static final List<String> DISPLAY_NAMES_VALUE_AND_DEFAULT = Arrays.asList(getMessage(JeusMessage_SessionCommands.General_14),
	                            getMessage(JeusMessage_SessionCommands.General_15), getMessage(JeusMessage_SessionCommands.General_16));
	/**
	 * Arrays.asList gives fixed-size lists; callers cannot add or remove column names from them.
	 */
	protected static final List<String> DISPLAY_NAMES_ONLY_RESULT = Arrays.asList(getMessage(JeusMessage_SessionCommands.General_20));
	protected static final List<String> DISPLAY_NAMES_BEFORE_AFTER = Arrays.asList(getMessage(JeusMessage_SessionCommands.General_23),
	                            getMessage(JeusMessage_SessionCommands.General_24), getMessage(JeusMessage_SessionCommands.General_25));

	@Override
	public abstract Options getOptions();

	boolean forceLock = false;
	
//-------------------------------------- Get MBeans from JMX-Agent --------------------------------------//

	protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException {
		/*
			if serverName is null, return local... reason - exist admin node and server node target...
		 */
		if (isAdminServer() && serverName != null && !serverName.equals(getLocalServerName())) {
			// A remote connection is used only on the admin server, when a server name is given
			// and it differs from the local one.
			return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
		}

		// Every other case uses the local MBean server. For example, a managed server asked for
		// "server1" still queries itself, and an admin server passed null or its own name stays
		// local.
		return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
	}

	protected String getLocalServerName()
	{
		// Reads the name from the current thread's server context rather than from any command
		// option.
		ServerContext serverContext = JeusEnvironment.currentServerContext();
		String serverName = serverContext.getServerName();
		return serverName;
	}

	/**
	 * Returns null when no web engine object name is found, so callers must check before invoking
	 * the proxy.
	 */
	WebEngineMoMBean getWebEngineMBean(String targetServer) throws IOException {
		final MBeanServerConnection connection = getMBeanServerConnection(targetServer);
		final ObjectName targetObjectName = getTargetWebEngineObjectName(connection, targetServer);

		if (targetObjectName == null) {
			return null;
		}

		// The final false means the proxy does not implement NotificationEmitter. Each method call
		// on it becomes a remote getAttribute or invoke over the connection.
		return MBeanServerInvocationHandler.newProxyInstance(connection, targetObjectName, WebEngineMoMBean.class, false);
	}

	/**
	 * Builds one SessionContainerMoMBean proxy for each session container object name the web
	 * engine reports, in the order the engine returns them.
	 */
	protected List<SessionContainerMoMBean> getSessionContainerMoMBeanList(String targetServer) throws Exception {
		final MBeanServerConnection connection = getMBeanServerConnection(targetServer);
		final ObjectName targetObjectName = getTargetWebEngineObjectName(connection, targetServer);

		if (targetObjectName == null) {
			return null;
		}

		WebEngineMoMBean webEngineMoMBean = MBeanServerInvocationHandler.newProxyInstance(connection, targetObjectName, WebEngineMoMBean.class, false);
		String[] sessionContainers = webEngineMoMBean.getSessionContainers();
		// An empty container array yields null rather than an empty list, matching the
		// missing-engine case.
		if( sessionContainers == null || sessionContainers.length == 0 )
		{
			return null;
		}

		List<SessionContainerMoMBean> sessionContainerMoMBeanList = new ArrayList<SessionContainerMoMBean>();
		for( String sessionContainerName : sessionContainers )
		{
			// An unparsable container name throws MalformedObjectNameException, which propagates
			// through the broad throws clause.
			ObjectName sessionContainer = new ObjectName(sessionContainerName);
			SessionContainerMoMBean sessionContainerMoMBean = MBeanServerInvocationHandler.newProxyInstance(connection, sessionContainer, SessionContainerMoMBean.class, false);
			sessionContainerMoMBeanList.add(sessionContainerMoMBean);
		}

		return sessionContainerMoMBeanList;
	}

	protected SessionContainerMoMBean getSessionContainerMoMBean(String targetServer, String targetManager) throws Exception {

		final MBeanServerConnection connection = getMBeanServerConnection(targetServer);
		final ObjectName targetObjectName = getTargetWebEngineObjectName(connection, targetServer);

		if (targetObjectName == null) {
			return null;
		}

		// The manager check comes after the web-engine lookup, so a failed lookup still throws
		// even when targetManager is null.
		if( targetManager == null )
		{
			return null;
		}

		WebEngineMoMBean webEngineMoMBean = MBeanServerInvocationHandler.newProxyInstance(connection, targetObjectName, WebEngineMoMBean.class, false);
		String[] sessionContainers = webEngineMoMBean.getSessionContainers();
		if( sessionContainers == null || sessionContainers.length == 0 )
		{
			return null;
		}

		SessionContainerMoMBean sessionContainerMoMBean = null;
		for( String sessionContainerName : sessionContainers )
		{
			ObjectName sessionContainer = new ObjectName(sessionContainerName);
			// Matching uses the "name" key property, compared case-insensitively, and the first
			// match wins. For example, a target of "default" matches a container whose name
			// property is "Default".
			String managerName = sessionContainer.getKeyProperty("name");
			if( targetManager.equalsIgnoreCase(managerName) )
			{
				sessionContainerMoMBean = MBeanServerInvocationHandler.newProxyInstance(connection, sessionContainer, SessionContainerMoMBean.class, false);
				break;
			}
		}

		// Stays null when no container name matches.
		return sessionContainerMoMBean;
	}

	protected List<WebListenerMoMBean> getWebListenerMBeans(String targetServer) throws Exception {
		final MBeanServerConnection connection = getMBeanServerConnection(targetServer);
		final ObjectName targetObjectName = getTargetWebEngineObjectName(connection, targetServer);
		
		if (targetObjectName == null) {
			return null;
		}

		WebEngineMoMBean webEngineMBean = MBeanServerInvocationHandler.newProxyInstance(connection, targetObjectName, WebEngineMoMBean.class, false);
		String[] listeners = webEngineMBean.getWebListeners();
		
		// A web engine with no listeners returns null, not an empty list.
		if (listeners == null || listeners.length == 0) {
			return null;
		}

		List<WebListenerMoMBean> webListenerMoMBeanList = new ArrayList<>();
		for (String listenerName : listeners) {
			ObjectName listener = new ObjectName(listenerName);
			WebListenerMoMBean listenerMBean = MBeanServerInvocationHandler.newProxyInstance(connection, listener,
					WebListenerMoMBean.class, false);
			webListenerMoMBeanList.add(listenerMBean);
		}

		return webListenerMoMBeanList;
	}

	/**
	 * Flattens the thread pools of every listener into one list.
	 */
	protected List<ThreadPoolMoMBean> getThreadMoMBeans(String targetServer) throws Exception {
		final MBeanServerConnection connection = getMBeanServerConnection(targetServer);
		final ObjectName targetObjectName = getTargetWebEngineObjectName(connection, targetServer);

		if (targetObjectName == null) {
			return null;
		}

		WebEngineMoMBean webEngineMBean = MBeanServerInvocationHandler.newProxyInstance(connection, targetObjectName, WebEngineMoMBean.class, false);
		String[] listeners = webEngineMBean.getWebListeners();

		if (listeners == null || listeners.length == 0) {
			return null;
		}

		List<ThreadPoolMoMBean> threadPoolMoMBeanList = new ArrayList<>();
		for (String listenerName : listeners) {
			ObjectName listener = new ObjectName(listenerName);
			WebListenerMoMBean webListenerMoMBean = MBeanServerInvocationHandler.newProxyInstance(connection, listener,
					WebListenerMoMBean.class, false);
			String[] threadPools = webListenerMoMBean.getThreadPools();

			// A listener reporting null thread pools is skipped. If all are skipped, the result is
			// an empty list rather than null.
			if (threadPools == null) {
				continue;
			}

			for (String threadPoolName : threadPools) {
				ObjectName threadPool = new ObjectName(threadPoolName);
				ThreadPoolMoMBean threadPoolMoMBean = MBeanServerInvocationHandler.newProxyInstance(connection, threadPool, ThreadPoolMoMBean.class, false);

				threadPoolMoMBeanList.add(threadPoolMoMBean);
			}
		}

		return threadPoolMoMBeanList;
	}

	/**
	 * The caller passes an engine proxy already obtained elsewhere. serverName should be the
	 * server that proxy came from, because module names are resolved over a fresh connection to
	 * that server.
	 */
	protected List<WebModuleMBean> getWebModuleMBeans(WebEngineMoMBean webEngineMBean, String serverName) throws Exception {
		String[] ctxNames = webEngineMBean.getWebModules();
		// Returns null when the engine lists no modules.
		if (ctxNames == null || ctxNames.length == 0) {
			return null;
		}
		MBeanServerConnection connection = getMBeanServerConnection(serverName);
		List<WebModuleMBean> contextMBeans = new ArrayList<>();
		for (String contextName : ctxNames) {
			ObjectName ctx = new ObjectName(contextName);
			WebModuleMBean ctxMBean = MBeanServerInvocationHandler.newProxyInstance(connection, ctx,
					WebModuleMBean.class, false);
			contextMBeans.add(ctxMBean);
		}

		return contextMBeans;
	}

	// ----------------- from configuration ---------------------------------------------------//
	protected ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
        // Always uses the local MBean server and the local server's own name, regardless of any
        // -server option.
        ServerContext serverContext = JeusEnvironment.currentServerContext();
        String serverName = serverContext.getServerName();
        MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        
        // ClientSideJMXUtility.getProxy returns a general type, hence the cast. The query method
        // locates the configuration manager's object name for this server.
        return (ConfigurationManagerMBean) ClientSideJMXUtility.getProxy(connection, JMXUtility.queryConfigurationManager(connection, serverName), ConfigurationManagerMBean.class, false);
	}

//-------------------------------------- Commands Default Implementations --------------------------------------//

	/*
	 * For commands output style
	 */
    @Override
    public String  getDetailedDescription()
    {
    	// Default detailed help is the same text as the short description; subclasses override
    	// this for longer help.
    	return getSimpleDescription();
    }

	/**
	 * Built once at class load, and the empty PassivationType is attached before
	 * XMLUtils.fillDefault runs. Shared by all commands as a reference default, so callers must
	 * not modify it.
	 */
	public static final SessionClusterConfigType DEFAULT_SESSION_ROUTER_CONFIG_TYPE;
	static {
		DEFAULT_SESSION_ROUTER_CONFIG_TYPE = new SessionClusterConfigType();
		DEFAULT_SESSION_ROUTER_CONFIG_TYPE.setPassivation(new PassivationType());
		XMLUtils.fillDefault(DEFAULT_SESSION_ROUTER_CONFIG_TYPE);
	}

	/**
	 * Same pattern as above: the session-cookie and tracking-mode children exist before defaults
	 * are filled in.
	 */
	public static final SessionConfigType DEFAULT_SESSION_CONFIG_TYPE;
	static {
		DEFAULT_SESSION_CONFIG_TYPE = new SessionConfigType();
		DEFAULT_SESSION_CONFIG_TYPE.setSessionCookie(new SessionCookieConfigType());
		DEFAULT_SESSION_CONFIG_TYPE.setTrackingMode(new SessionTrackingModeType());
		XMLUtils.fillDefault(DEFAULT_SESSION_CONFIG_TYPE);
	}

	/**
	 * A missing key and a key mapped to null both yield the General_09 message. Any other value is
	 * formatted by ConsoleUtil.toString.
	 */
	protected String getStringResult(Map<String, Object> record, String key) {
		Object value = record.get(key);
		if (value == null) {
			return getMessage(JeusMessage_SessionCommands.General_09);
		}

		return ConsoleUtil.toString(value);
	}

	@Override
	public String getTemplateName() {
		// Uses the concrete subclass's fully qualified class name, so each command resolves its
		// own output template.
		return this.getClass().getName();
	}

//-------------------------------------- Private Helpers --------------------------------------//
	
	final boolean isAdminServer() {
		// Read on every call from the current server context; getMBeanServerConnection and
		// getTargetName depend on it.
		return JeusEnvironment.currentServerContext().isAdminServer();
	}
	
	final void logError(String commandName, Throwable th) {
		// Logs the command name and the throwable under the General_29 message; the String
		// overload uses General_30 instead.
		logger.log(Level.WARNING, JeusMessage_SessionCommands.General_29, commandName, th);
	}
	
	final void logError(String commandName, String message) {
		logger.log(Level.WARNING, JeusMessage_SessionCommands.General_30, commandName, message);
	}
	
	/**
	 * Never returns normally. A CommandException is rethrown unchanged, and an
	 * IllegalArgumentException becomes a CommandException with only its message and no logging.
	 * Anything else is logged and wrapped with its cause kept.
	 */
	final void handleThrowable(Throwable th) throws CommandException {
		if (th instanceof CommandException) {
			throw (CommandException)th;
		} else if (th instanceof IllegalArgumentException) {
			throw new CommandException(th.getMessage());
		}
		
		logError(getName(), th);
		throw new CommandException(th.getMessage(), th);
	}
	
	protected static String getMessage(int messageId) {
		return ConsoleMessageBundle.getMessage(messageId);
	}

	/**
	 * Substitutes args into the bundle message for this id.
	 */
	protected static String getMessage(int messagId, Object... args) {
		return ConsoleMessageBundle.getMessage(messagId, args);
	}

    /**
     * An explicit -server value always wins. Without it, an admin server refuses with General_19
     * because it has no implied target, while any other server targets itself. For example,
     * running without -server on a managed server named "server1" returns "server1".
     */
    protected String getTargetName(CommandLine cli) throws CommandException
    {
        if (cli.hasOption(OPTION_NAME_SERVER))
        {
            return cli.getOptionValue(OPTION_NAME_SERVER);
        }

        if (isAdminServer())
        {
            throw new CommandException(getMessage(JeusMessage_SessionCommands.General_19));
        }

        return JeusEnvironment.getCurrentServerName();
    }
    
    protected ObjectName getTargetWebEngineObjectName(MBeanServerConnection connection, String targetServer) throws JeusManagementException {
        try {
            // Wraps a lookup failure in a new exception whose message names the target server and
            // keeps the original as the cause.
            return JMXUtility.queryWebEngine(connection, targetServer);
        } catch (JeusManagementException jme) {
            throw new JeusManagementException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.General_26, targetServer), jme);
        }
	}

	protected ObjectName getTargetConfigurationManagerObjectName(MBeanServerConnection connection, String targetServer) throws JeusManagementException {
        try {
			// Same wrapping as the web-engine lookup, using the same General_26 message.
			return JMXUtility.queryConfigurationManager(connection, targetServer);
        } catch (JeusManagementException jme) {
            throw new JeusManagementException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.General_26, targetServer), jme);
        }
	}

	/**
	 * Fetches the local configuration manager and asks for an exclusive lock, passing forceLock
	 * through. A JeusManagementException goes to handleThrowable, which always throws, so a return
	 * means the lock call completed.
	 */
	protected ConfigurationManagerMBean tryLockExclusive(boolean forceLock) throws CommandException{
		ConfigurationManagerMBean configMBean = null;
		try {
			configMBean = getConfigurationManagerMBean();
			configMBean.tryLockExclusive(forceLock);
		} catch (JeusManagementException e) {
			handleThrowable(e);
		}
		return configMBean;
	}

	/**
	 * True when -f or -forceLock appears; the result is typically passed to tryLockExclusive.
	 */
	protected boolean isForceLock(CommandLine cli) {
		return cli.hasOption(OPTION_NAME_FORCE);
	}
}
