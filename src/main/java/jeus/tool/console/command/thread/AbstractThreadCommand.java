/*
 * Shared base for the console thread commands: it defines option names, the accepted thread types
 * and state filters, turns a command line into validated settings, and obtains JMX proxies on the
 * target server. A subclass builds a ThreadGroupOptionParser, calls invoke() once, and reads its
 * getters. It then reaches the server named by getTargetServerName() through
 * getMBeanServerConnection, either directly or through the engine and thread-pool lookups. Each
 * lookup fetches its connection on every call rather than keeping one.
 */
package jeus.tool.console.command.thread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.servlet.management.WebModuleInternalMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public abstract class AbstractThreadCommand extends AbstractCommand {
	/*
	 * Option
	 */
	protected static final String OPTION_NAME_THREAD_ID = "tid";
	protected static final String OPTION_NAME_THREAD_TYPE = "type";
	
	protected static final String OPTION_NAME_LISTENER_ID = "li";
	protected static final String OPTION_NAME_WEB_CONTEXT_NAME = "ctx";

	protected static final String OPTION_NAME_BRIEF = "b";
	protected static final String OPTION_NAME_REQUEST = "r";
	protected static final String LONG_OPTION_NAME_REQUEST = "request";
	protected static final String OPTION_NAME_ALL = "a";
	protected static final String LONG_OPTION_NAME_ALL = "all";
	
	protected static final String OPTION_NAME_FILTER = "s";
	protected static final String LONG_OPTION_NAME_ONLYSTATS = "only-stats";
	protected static final String OPTION_NAME_ONLYSTATS = "os";
	protected static final String LONG_OPTION_NAME_STACK_TRACE = "stacktrace";
	protected static final String OPTION_NAME_STACK_TRACE = "st";

	/*
	 * Types
	 */
	protected static final String THREAD_TYPE_SERVLET = "servlet";
	protected static final String THREAD_TYPE_EJB = "ejb";
	protected static final String THREAD_TYPE_SERVER = "server";
	protected static final String THREAD_TYPE_BATCH = "batch";  
	protected static final String THREAD_TYPE_WEBASYNC = "webasync";  
	protected static final String THREAD_TYPE_WEBSOCKET = "websocket";
	protected static final String THREAD_TYPE_JMS = "jms";
	/**
	 * Accepted values for the type option. invoke() lowercases the user's value before the
	 * membership check, so "EJB" and "ejb" both pass.
	 */
	protected static final Set<String> THREAD_TYPES = new HashSet<String>(Arrays.asList(
			THREAD_TYPE_SERVLET,
			THREAD_TYPE_EJB,
			THREAD_TYPE_SERVER,
			THREAD_TYPE_WEBASYNC,
			THREAD_TYPE_WEBSOCKET,
			THREAD_TYPE_BATCH,  
			THREAD_TYPE_JMS));
	
	/**
	 * Types whose threads belong to a single web context. invoke() rejects these unless the ctx
	 * option is also on the command line.
	 */
	protected static final Set<String> WEB_CONTEXT_THREAD_TYPES = new HashSet<String>(Arrays.asList(
			THREAD_TYPE_WEBASYNC,
			THREAD_TYPE_WEBSOCKET));

	/*
	 * Filter options
	 */
	protected static final String FILTER_OPTION_ACTIVE = "active";
	/**
	 * Together with the active filter, these are the only values invoke() accepts for the s
	 * option, compared without regard to case.
	 */
	protected static final String FILTER_OPTION_IDLE = "idle";
	protected static final String FILTER_OPTION_BLOCKED = "blocked";
	protected static final String FILTER_OPTION_RECONN = "reconn";
	
	protected static final String COLUMN_NAME_LISTENER_NAME = "listnerName";
	protected static final String COLUMN_NAME_LISTENER_FULL_NAME = "fullListnerName";
	protected static final String COLUMN_NAME_THREADS_STATE = "threadsState";
	protected static final String COLUMN_NAME_EJB_THREAD_INFO = "threadInfo";
	protected static final String COLUMN_NAME_CONTEXT_NAME = "contextName";
	protected static final String COLUMN_NAME_ASYNC_POOL_TYPE = "asyncPoolType";
	protected static final String COLUMN_NAME_WEBSOCKET_ASYNC_SEND_POOL_TYPE = "webSocketAsyncSendPoolType";
	
	/**
	 * Finds every web thread pool registered for one listener on one server by querying with an
	 * ObjectName pattern built from the four key properties below, and returns one proxy per
	 * match. An empty result raises CommandException instead of returning an empty list, so
	 * callers can rely on at least one element.
	 */
	final List<ThreadPoolMoMBean> getThreadPoolMoMBeans(MBeanServerConnection mbsc, String serverName, String listenerId) throws CommandException, IOException, MalformedObjectNameException {
		List<ThreadPoolMoMBean> mbeans = new ArrayList<ThreadPoolMoMBean>();
		
		ObjectName objectName;
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("J2EEServer", serverName);
		table.put("JMXManager", serverName);
		table.put("jeusType", "ThreadPool_WEBC");
		table.put("WebListener", listenerId);

		objectName = JMXUtility.getPatternedObjectName("JEUS", table);

		// A null query filter means every name matching the pattern is returned.
		Set<ObjectName> names = mbsc.queryNames(objectName, null);

		if (names.isEmpty()) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._664));
		}

		for (ObjectName name : names) {
			ThreadPoolMoMBean mbean = (ThreadPoolMoMBean) ClientSideJMXUtility
					.getProxy(mbsc, name, ThreadPoolMoMBean.class, false);

			mbeans.add(mbean);
		}
		return mbeans;
	}

	/**
	 * Resolves a web context by name through the server's web engine and returns a proxy for that
	 * module. A name the engine does not know yields CommandException, not null.
	 */
	protected final WebModuleInternalMBean getWebModuleInternalMBean(MBeanServerConnection mbsc, String serverName,
			String contextName) throws JeusManagementException, CommandException {
		ObjectName webEngineObjectName = JMXUtility.queryWebEngine(mbsc, serverName);
		WebEngineMoMBean webEngineMoMBean = MBeanServerInvocationHandler
				.newProxyInstance(mbsc, webEngineObjectName, WebEngineMoMBean.class, false);
		
		ObjectName contextObjectName = webEngineMoMBean.getContextByName(contextName);
		if (contextObjectName == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._678));
		}

		return MBeanServerInvocationHandler.newProxyInstance(mbsc, contextObjectName,
				WebModuleInternalMBean.class, false);
	}

	/**
	 * Only an admin server offers the server option, because on any other server invoke() always
	 * targets the local server name.
	 */
	@Override
	protected Options getServerOption() {
		Options options = new Options();
		if (isAdminServer()) {
			options.addOption(createServerOption());
		}
		return options;
	}
	
	/**
	 * Parses and validates the shared thread options. invoke() must run before any getter, since
	 * until then every getter returns null or false.
	 */
	protected class ThreadGroupOptionParser extends OptionParser {

		/**
		 * On a non-admin server this is always the local server's own name. On an admin server it
		 * is the server option's value, and it is null when that option is absent.
		 */
		private String targetServerName;
		/**
		 * Boxed so that null means the tid option was not given.
		 */
		private Long threadId;
		private String givenThreadType;
		private String givenThreadState;
		private String listenerId;
		private boolean hasAll;
		private boolean hasRequest;
		private boolean hasBrief;
		private boolean statsOnly;
		private String contextName;
		private boolean trace;

		protected ThreadGroupOptionParser(CommandLine cli) throws CommandException {
			super(cli);
		}

		/**
		 * Returns this so construction and parsing chain in one expression. Each failed check
		 * throws at once, so the first invalid option in the order below is the one reported.
		 */
		@Override
		public ThreadGroupOptionParser invoke() throws CommandException {

			if(!AbstractThreadCommand.this.isAdminServer()) {
				targetServerName = AbstractThreadCommand.this.getServerName(); 
			} else {
				targetServerName = cli.getOptionValue("server");
			}

			if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_THREAD_ID)) {
				threadId = validateLongOption(AbstractThreadCommand.OPTION_NAME_THREAD_ID);
			}
			
			// li takes precedence over ctx: when both are given, contextName stays null.
			if(cli.hasOption(AbstractThreadCommand.OPTION_NAME_LISTENER_ID)) {
				listenerId = cli.getOptionValue(AbstractThreadCommand.OPTION_NAME_LISTENER_ID);
			} else if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_WEB_CONTEXT_NAME)) {
				contextName = cli.getOptionValue(AbstractThreadCommand.OPTION_NAME_WEB_CONTEXT_NAME);
			}

			if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_FILTER)) {
				givenThreadState = cli.getOptionValue(AbstractThreadCommand.OPTION_NAME_FILTER);

				// The value is kept in the user's casing and only this comparison ignores case, so
				// readers of getGivenThreadState() must also compare without regard to case.
				if (!givenThreadState.equalsIgnoreCase(AbstractThreadCommand.FILTER_OPTION_ACTIVE)
						&& !givenThreadState.equalsIgnoreCase(AbstractThreadCommand.FILTER_OPTION_BLOCKED)
						&& !givenThreadState.equalsIgnoreCase(AbstractThreadCommand.FILTER_OPTION_RECONN)
						&& !givenThreadState.equalsIgnoreCase(AbstractThreadCommand.FILTER_OPTION_IDLE)) {

					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._613, givenThreadState));
				}
			}

			// The three output modes are exclusive by precedence. For example, with both b and a
			// given, only hasBrief is true.
			if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_BRIEF)) {
				hasBrief = true;
			} else if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_REQUEST)) {
				hasRequest = true;
			} else if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_ALL)) {
				hasAll = true;
			}

			if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_THREAD_TYPE)) {
				final String optionValue = cli.getOptionValue(AbstractThreadCommand.OPTION_NAME_THREAD_TYPE);
				// The lowercased copy is stored and checked, while the error message quotes the
				// original text. For example, "Servlet" is stored as "servlet".
				givenThreadType = optionValue.toLowerCase();

				if(!THREAD_TYPES.contains(givenThreadType)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._612, optionValue));
				}

				// The webasync and websocket types need the ctx option. For example, -type
				// websocket without -ctx fails here.
				if (WEB_CONTEXT_THREAD_TYPES.contains(givenThreadType) && !cli.hasOption(AbstractThreadCommand.OPTION_NAME_WEB_CONTEXT_NAME)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._616, optionValue));
				}
			}
			
			if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_ONLYSTATS)) {
				statsOnly = true;
			}
			
			if (cli.hasOption(AbstractThreadCommand.OPTION_NAME_STACK_TRACE)) {
				trace = true;
			}
			
			// Only-stats and stack-trace output cannot be combined. Setting both makes invoke()
			// fail, but only after all earlier checks have passed.
			if (statsOnly && trace) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._617));
			}

			return this;
		}

		public boolean getStackTrace() { 
			return trace;
		}
		
		public String getTargetServerName() {
			return targetServerName;
		}

		public Long getThreadId() {
			return threadId;
		}

		public String getGivenThreadType() {
			return givenThreadType;
		}

		public String getGivenThreadState() {
			return givenThreadState;
		}

		public String getListenerId() {
			return listenerId;
		}

		public boolean hasAll() {
			return hasAll;
		}

		public boolean hasRequest() {
			return hasRequest;
		}

		public boolean hasBrief() {
			return hasBrief;
		}
		
		public String getContextName() {
			return contextName;
		}
		
		public boolean isStatsOnly() {
			return statsOnly;
		}
	}

	/**
	 * Uses a remote connection only when running on the admin server and the target is another
	 * server. A null target, or the local server's own name, falls back to the local MBean server.
	 * For example, an admin named "adminServer" targeting "server1" goes remote, while targeting
	 * "adminServer" stays local.
	 */
	protected MBeanServerConnection getMBeanServerConnection(String targetServerName) throws IOException {

		MBeanServerConnection conn;
		if (isAdminServer() && targetServerName != null && !targetServerName.equals(getServerName())) {
			MBeanServerConnectionManager2 manager = MBeanServerConnectionManager2.getInstance();
			conn = manager.getMBeanServerConnection(targetServerName);
		} else {
			conn = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		}
		return conn;
	}

	/**
	 * Connects to the named server and returns a proxy for its server MBean, through which callers
	 * list its engines.
	 */
	protected J2EEServerMBean getJ2EEServerMBean(String serverName) throws IOException {

		MBeanServerConnection mbeanServerConnection = getMBeanServerConnection(serverName);

		ObjectName objectName = JMXUtility.queryJ2EEServer(mbeanServerConnection, serverName);

		return (J2EEServerMBean) ClientSideJMXUtility
				.getProxy(mbeanServerConnection, objectName, J2EEServerMBean.class, false);
	}

	/**
	 * Returns null instead of failing when the server has no web engine, so callers can skip the
	 * web work.
	 */
	protected WebEngineMoMBean getWebEngineWithNullReturn(String targetServerName) throws IOException {

		final MBeanServerConnection mbeanServerConnection = getMBeanServerConnection(targetServerName);

		final ObjectName objectName = JMXUtility.queryWebEngine(mbeanServerConnection, targetServerName);
		if (objectName == null) {
			return null;
		}
		return (WebEngineMoMBean) ClientSideJMXUtility
				.getProxy(mbeanServerConnection, objectName, WebEngineMoMBean.class, false);
	}
	
	/**
	 * Same null contract for the EJB engine, obtained through the null-returning query.
	 */
	protected EJBEngineInternalMBean getEJBEngineWithNullReturn(String targetServerName) throws IOException {

		MBeanServerConnection mbeanServerConnection = getMBeanServerConnection(targetServerName);

		final ObjectName objectName = JMXUtility.queryEJBEngineWithNullReturn(mbeanServerConnection, targetServerName);
		if (objectName == null) {
			return null;
		}
		
		return (EJBEngineInternalMBean) ClientSideJMXUtility
				.getProxy(mbeanServerConnection, objectName, EJBEngineInternalMBean.class, false);
	}
}
