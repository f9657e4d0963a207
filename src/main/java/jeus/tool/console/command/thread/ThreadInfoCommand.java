/*
 * Implements the thread-info console command, which reads thread and thread-pool state over JMX
 * from one named server or from every alive server in the domain and returns it as tables. run
 * handles each server in turn: it checks which engines are running via the server MBean, collects
 * web, EJB, server, JMS and batch data into separate record lists, and then calls the matching
 * print methods, which append TabularData to one shared list. A collect method reports a problem
 * by returning a message string, and run appends that message to the server's title table instead
 * of printing that section. The li and ctx options confine output to web container data, and the
 * other options change columns, filter rows, hide per-thread tables or add stack traces.
 */
package jeus.tool.console.command.thread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.ejb.ejbserver.EJBThreadInfo;
import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.server.admin.ManagedServerManager;
import jeus.server.identity.JeusEngineType;
import jeus.servlet.management.WebModuleInternalMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.ThreadInfo;
import jeus.util.pool.ThreadPoolInfo;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ThreadInfoCommand extends AbstractThreadCommand {

	/**
	 * Orders thread-pool ObjectNames by their "name" key property so pools print in alphabetical
	 * order; when the first name lacks that key it sorts before the other.
	 */
	private final class ObjectNameComparator implements Comparator<ObjectName> {
		@Override
		public int compare(final ObjectName objName1, final ObjectName objName2) {
			final String name1 = objName1.getKeyProperty("name");
			final String name2 = objName2.getKeyProperty("name");
			if (name1 == null) {
				return -1;
			} else if (name2 == null) {
				return 1;
			}
			return name1.compareTo(name2);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Options getOptions() {
		// Starts from the server option set supplied by the parent class and adds this command's
		// own options to it.
		final Options options = super.getServerOption();

		// OptionBuilder keeps its settings in static fields until create() is called, so each
		// option's withArgName, hasArg and withDescription calls must come directly before its own
		// create(), with no other option built in between.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._668));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._669));
		options.addOption(OptionBuilder.create("type"));

		// li and ctx share one OptionGroup, so commons-cli rejects a command line that sets both;
		// getServletThreadInfos branches on at most one of listener id and context name.
		final OptionGroup optionGroup1 = new OptionGroup();

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._670));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._671));
		optionGroup1.addOption(OptionBuilder.create("li"));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._672));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._673));
		optionGroup1.addOption(OptionBuilder.create("ctx"));

		options.addOptionGroup(optionGroup1);

		// request and all are likewise mutually exclusive, so the servlet table uses at most one
		// of the two wider column layouts.
		final OptionGroup optionGroup2 = new OptionGroup();
		optionGroup2
				.addOption(new Option("r", "request", false, ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._674)));
		optionGroup2.addOption(new Option("a", "all", false, ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._675)));
		options.addOptionGroup(optionGroup2);

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._676));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._677));
		options.addOption(OptionBuilder.create("s"));

		// No hasArg call here, so only-stats and stacktrace are plain flags; the arg names set for
		// them take no value.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._685));
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._686));
		OptionBuilder.withLongOpt("only-stats");
		options.addOption(OptionBuilder.create("os"));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._687));
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._688));
		OptionBuilder.withLongOpt("stacktrace");
		options.addOption(OptionBuilder.create("st"));

		return options;
	}

	@Override
	public String getSecurity() {
		// Returning getName() ties the security identifier to the command name, so changing one
		// changes the other.
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "threadinfo", "ti" };
	}

	@Override
	public String getName() {
		return "thread-info";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._611);
	}

	@Override
	public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
		final Result result = new Result();
		final List<TabularData> data = new ArrayList<TabularData>();

		final ThreadGroupOptionParser optionParser = new ThreadGroupOptionParser(cli).invoke();

		final String targetServerName = optionParser.getTargetServerName();
		final String givenThreadType = optionParser.getGivenThreadType();

		// With no target server, every server reported alive in the domain is queried; otherwise
		// only the named one is tried, and a failure on it is reported rather than skipped.
		final List<String> serverList;
		if(targetServerName == null){
			serverList = ManagedServerManager.aliveServerNamesInDomain();
		} else {
			serverList = new ArrayList<String>();
			serverList.add(targetServerName);
		}
		// When exactly one server is queried, each failure throws a CommandException. With
		// several, the failure text is appended to that server's title table and the loop moves
		// on, so one bad server does not hide the rest. A domain with one alive server also counts
		// as single.
		final boolean singleServer = serverList.size() == 1;
		for (final String serverName : serverList) {
			WebEngineMoMBean webEngineMBean = null;
			EJBEngineInternalMBean ejbEngineMBean = null;
			J2EEServerMBean serverMBean = null;

			// The hidden per-server table is added before any data table, so its title, which
			// carries the server name and any error text appended below, comes ahead of that
			// server's tables.
			final TabularData tData = new TabularData();
			data.add(tData);
			tData.setVisible(false);
			tData.setTitle("\n" + ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._622, serverName));
			try {
				serverMBean = getJ2EEServerMBean(serverName);
			} catch (final Exception e) {
				if (singleServer)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614,
							serverName), e);
			}
			// In multi-server mode a failed getJ2EEServerMBean call is swallowed and leaves
			// serverMBean null, so this check also handles that case.
			if (serverMBean == null) {
				if (singleServer)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614,
							serverName));
				else {
					tData.setTitle(tData.getTitle() + "\n"
							+ ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614, serverName));
					continue;
				}
			}

			boolean webEngineOn = false;
			boolean ejbEngineOn = false;
			boolean jmsEngineOn = false;

			Object[] infos = null;
			try {
				infos = serverMBean.getServerInfo();
			} catch (final IOException ex) {
				if (singleServer)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614,
							serverName));
				else {
					tData.setTitle(tData.getTitle() + "\n"
							+ ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614, serverName));
					continue;
				}
			}
			// The fourth element of the server info array is read as a map keyed by opcodes of
			// engines; only the keys decide which engine flags are set, and the Boolean values are
			// not read.
			final Map<Byte, Boolean> engineMap = (Map<Byte, Boolean>) infos[3];
			for (final Byte opCode : engineMap.keySet()) {
				if (JeusEngineType.SERVLET.getOpcode() == opCode.byteValue()) {
					webEngineOn = true;
				}
				if (JeusEngineType.EJB.getOpcode() == opCode.byteValue()) {
					ejbEngineOn = true;
				}
				if (JeusEngineType.JMS.getOpcode() == opCode.byteValue()) {
					jmsEngineOn = true;
				}
			}

			// Engine MBeans are looked up only for engines reported as on, so a null MBean below
			// means a running engine's MBean could not be obtained.
			try {
				if (webEngineOn) {
					webEngineMBean = getWebEngineWithNullReturn(serverName);
				}
				if (ejbEngineOn) {
					ejbEngineMBean = getEJBEngineWithNullReturn(serverName);
				}
			} catch (final Exception e) {
				if (singleServer)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614,
							serverName), e);
				else {
					tData.setTitle(tData.getTitle() + "\n"
							+ ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614, serverName));
					continue;
				}
			}
			if ((webEngineOn && webEngineMBean == null) || (ejbEngineOn && ejbEngineMBean == null)) {
				if (singleServer)
					throw new CommandException(ConsoleMessageBundle
							.getMessage(JeusMessage_ThreadManagementCommands._615));
				else {
					tData.setTitle(tData.getTitle() + "\n"
							+ ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._615));
					continue;
				}
			}

			// Per-type buffers: every collect step fills one of these first, and printing happens
			// afterwards, so a section's error message can go into the title in place of its
			// tables.
			final List<Map<String, Object>> webRecordList = new ArrayList<Map<String, Object>>();
			final List<Map<String, Object>> ejbRMIRecordList = new ArrayList<Map<String, Object>>();
			final List<ThreadPoolInfo> ejbServerRecordList = new ArrayList<ThreadPoolInfo>();
			final List<ThreadPoolInfo> jmsRecordList = new ArrayList<ThreadPoolInfo>();
			final List<ThreadPoolInfo> serverRecordList = new ArrayList<ThreadPoolInfo>();
			final List<ThreadPoolInfo> batchRecordList = new ArrayList<ThreadPoolInfo>();

			String webErrorMessage = null;
			String ejbErrorMessage = null;
			String jmsErrorMessage = null;
			String serverErrorMessage = null;
			String batchErrorMessage = null;

			// Set only when at least one EJB timer or async pool is found; it controls printing of
			// those pools independently of the RMI error message.
			boolean ejbServerFlag = false;
			
			try {
				// A web collection failure in multi-server mode appends to the title but does not
				// skip the server, so the other types are still collected; webErrorMessage then
				// stays null and any records already gathered are printed.
				if (givenThreadType == null || isTypeRelatedToWebContainer(givenThreadType)) {
					if (webEngineOn) {
						webErrorMessage = getServletThreadInfos(serverName, optionParser, webRecordList);
					} else {
						webErrorMessage = "WebEngine is not running.";
					}
				}
			} catch (final Exception ex) {
				if (singleServer)
					throw new CommandException(ConsoleMessageBundle.getMessage(
							JeusMessage_ThreadManagementCommands._703, serverName, optionParser.getContextName()), ex);
				else {
					tData.setTitle(tData.getTitle()
							+ "\n"
							+ ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._703, serverName,
									optionParser.getContextName()));
				}
			}
			// When li or ctx is given, every non-web section below is skipped whatever thread type
			// was requested.
			if (!showWebContainerInfoOnly(cli)) {
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("ejb")) {
					if (ejbEngineOn) {
						ejbErrorMessage = getEJBRMIThreadInfos(ejbEngineMBean, serverName, ejbRMIRecordList);
						ejbServerFlag = getEJBServerThreadInfos(serverMBean, serverName, ejbServerRecordList, optionParser
								.getStackTrace());
					} else {
						ejbErrorMessage = "EjbEngine is not running.";
					}
				}
			}
			if (!showWebContainerInfoOnly(cli)) {
				// Server pools come straight from the server MBean, so unlike the web, EJB and JMS
				// sections there is no engine check here.
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("server")) {
					serverErrorMessage = getServerThreadPoolsInfo(serverMBean, serverName, serverRecordList, optionParser
							.getStackTrace());
				}
			}
			if (!showWebContainerInfoOnly(cli)) {
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("jms")) {
					if (jmsEngineOn) {
						jmsErrorMessage = getJMSThreadPoolsInfos(serverMBean, serverName, jmsRecordList, optionParser
								.getStackTrace());
					} else {
						jmsErrorMessage = "JmsEngine is not running";
					}
				}
			}

			// Printing runs in the order web, JMS, EJB, server, batch, which differs from the
			// order the data was collected in.
			if (givenThreadType == null || isTypeRelatedToWebContainer(givenThreadType)) {
				if (webErrorMessage != null)
					tData.setTitle(tData.getTitle() + "\n" + webErrorMessage);
				else
					printServletThreadInfos(optionParser, webRecordList, data);
			}
			if (!showWebContainerInfoOnly(cli)) {
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("jms")) {
					if (jmsErrorMessage != null)
						tData.setTitle(tData.getTitle() + "\n" + jmsErrorMessage);
					else
						printJMSThreadPoolsInfo(optionParser, jmsRecordList, data);
				}
			}
			if (!showWebContainerInfoOnly(cli)) {
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("ejb")) {
					if (ejbErrorMessage != null) {
						tData.setTitle(tData.getTitle() + "\n" + ejbErrorMessage);
					} else {
						printEJBRMIThreadInfos(ejbRMIRecordList, data);
					}
					// The EJB timer and async pool tables print whenever any were found, even when
					// the RMI section produced an error message.
					if (ejbServerFlag) {
						printEJBSERVERThreadInfos(optionParser, ejbServerRecordList, data);
					}
				}
			}
			if (!showWebContainerInfoOnly(cli)) {
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("server")) {
					if (serverErrorMessage != null) {
						tData.setTitle(tData.getTitle() + "\n" + serverErrorMessage);
					} else {
						printServerThreadPoolsInfo(optionParser, serverRecordList, data);
					}
				}
			}
			if (!showWebContainerInfoOnly(cli)) {
				// Batch pools are collected and printed here, after the other sections, again with
				// no engine check.
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("batch")) {
					batchErrorMessage = getBatchThreadPoolsInfo(serverMBean, serverName, batchRecordList, optionParser
							.getStackTrace());
				}
			}
			if (!showWebContainerInfoOnly(cli)) {
				if (givenThreadType == null || givenThreadType.equalsIgnoreCase("batch")) {
					if (batchErrorMessage != null) {
						tData.setTitle(tData.getTitle() + "\n" + batchErrorMessage);
					} else {
						printBatchThreadPoolsInfo(optionParser, batchRecordList, data);
					}
				}
			}

		}

		// The shared list is rendered with TableTemplate; with an empty server list it holds no
		// tables at all.
		result.setData(data);
		result.setTemplate(TableTemplate.class.getName());
		return result;
	}

	/**
	 * Case-sensitive match on "servlet" or any entry of the inherited WEB_CONTEXT_THREAD_TYPES;
	 * the ejb, jms, server and batch checks in run ignore case. Callers test for null before
	 * calling.
	 */
	protected boolean isTypeRelatedToWebContainer(final String givenThreadType) {
		return givenThreadType.equals("servlet") || WEB_CONTEXT_THREAD_TYPES.contains(givenThreadType);
	}

	/**
	 * Reads the raw command line rather than the parser, so either option alone limits the command
	 * to web container output.
	 */
	private boolean showWebContainerInfoOnly(final CommandLine cli) {
		return cli.hasOption("ctx") || cli.hasOption("li");
	}

	/**
	 * Fills webRecordList and returns null, or returns a message when nothing matching exists.
	 * With neither listener nor context it reads every ThreadPool_WEBC MBean; with a listener id
	 * it follows each matching WebListener to its pools; with a context name it reads that web
	 * module's async and WebSocket pools. Records hold a ThreadStateInfo list under
	 * "threadsState", except the WebSocket record, which holds a ThreadPoolInfo there.
	 */
	protected String getServletThreadInfos(final String serverName, final ThreadGroupOptionParser optionParser,
			final List<Map<String, Object>> webRecordList) throws Exception {
		final MBeanServerConnection connection = getMBeanServerConnection(serverName);
		final List<ThreadPoolMoMBean> threadPoolMoMBeans = new ArrayList<ThreadPoolMoMBean>();
		ThreadPoolMoMBean tpMBean;
		ObjectName[] tpObjectNames;
		WebListenerMoMBean lmbean;
		String[] tpNames;
		WebModuleInternalMBean webModuleInternalMBean = null;
		final String listenerId = optionParser.getListenerId();
		final String contextName = optionParser.getContextName();
		if (listenerId == null && contextName == null) {
			tpObjectNames = JMXUtility.queryMBean(connection, serverName, null, "ThreadPool_WEBC", null, null,
					null);
			if (tpObjectNames == null || tpObjectNames.length == 0)
				return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._618, serverName);
			// Sorting by the name key fixes the display order of the listener pools.
			Arrays.sort(tpObjectNames, new ObjectNameComparator());
			for (final ObjectName tpObjectName : tpObjectNames) {
				tpMBean = (ThreadPoolMoMBean) ClientSideJMXUtility.getProxy(connection, tpObjectName, ThreadPoolMoMBean.class, false);
				threadPoolMoMBeans.add(tpMBean);
			}
		} else if (listenerId != null) {
			final ObjectName[] lObjectNames = JMXUtility.queryMBean(connection, serverName, null, "WebListener",
					listenerId, null, null);
			if (lObjectNames == null || lObjectNames.length == 0)
				return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._619, serverName, listenerId);
			for (final ObjectName objectName : lObjectNames) {
				lmbean = MBeanServerInvocationHandler.newProxyInstance(connection, objectName, WebListenerMoMBean.class, false);
				// A listener without thread pools returns at once, dropping any pools already
				// collected from earlier matching listeners.
				tpNames = lmbean.getThreadPools();
				if (tpNames == null || tpNames.length == 0)
					return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._620, serverName);
				tpObjectNames = new ObjectName[tpNames.length];
				for (int i = 0; i < tpNames.length; i++)
					tpObjectNames[i] = new ObjectName(tpNames[i]);
				Arrays.sort(tpObjectNames, new ObjectNameComparator());
				for (final ObjectName tpObjectName : tpObjectNames) {
					tpMBean = (ThreadPoolMoMBean) JMXUtility.getProxy(connection, tpObjectName, ThreadPoolMoMBean.class, false);
					threadPoolMoMBeans.add(tpMBean);
				}
			}
		} else {
			// If no module MBean is found for the context, webModuleInternalMBean stays null and
			// the later loop runs over an empty list, so neither records nor a message result.
			webModuleInternalMBean = getWebModuleInternalMBean(connection, serverName, contextName);
		}

		// mode selects the detail level passed to the MBeans: 1 when the parser reports request, 2
		// when it reports all, otherwise 0; request is checked first, so it wins if both were
		// reported.
		int mode = 0;
		if (optionParser.hasRequest()) {
			mode = 1;
		} else if (optionParser.hasAll()) {
			mode = 2;
		}

		if (webModuleInternalMBean != null) {
			boolean showAsyncThreadPools = true;
			boolean showWebSocketThreadPools = true;
			final String givenThreadType = optionParser.getGivenThreadType();
			// webasync hides the WebSocket pool and websocket hides the two async pools; any other
			// type, or none, shows both.
			if (givenThreadType != null) {
				if (givenThreadType.equals("webasync"))
					showWebSocketThreadPools = false;
				else if (givenThreadType.equals("websocket"))
					showAsyncThreadPools = false;
			}

			final List<Collection<ThreadStateInfo>> threadInfos = new ArrayList<Collection<ThreadStateInfo>>();
			if(showAsyncThreadPools) {
				threadInfos.add(webModuleInternalMBean.getAsyncBackgroundThreadPoolStates(mode));
				threadInfos.add(webModuleInternalMBean.getAsyncDispatchThreadPoolStates(mode));
			}
			ThreadPoolInfo webSocketAsyncSendThreadPoolInfo = null;
			if (showWebSocketThreadPools) {
				webSocketAsyncSendThreadPoolInfo = webModuleInternalMBean.getWebSocketAsyncSendThreadPoolInfo(optionParser.getStackTrace());
			}
			// i labels records by position, so the first collection added above is background and
			// the second dispatch; the two add calls must keep that order. With async pools hidden
			// the list is empty and no async record is made.
			int i = 0;
			for (final Collection collection : threadInfos) {
				final Map<String, Object> record = new HashMap<String, Object>();
				// Copied into a new list so it can be sorted by thread id without changing the
				// collection the MBean call returned.
				final List<ThreadStateInfo> threadPoolStates = new ArrayList<ThreadStateInfo>(collection);
				Collections.sort(threadPoolStates, new ThreadStateComparator());
				record.put("contextName", contextName);
				record.put("threadsState", threadPoolStates);
				if (i == 0) {
					record.put("asyncPoolType", "background");
				} else if (i == 1) {
					record.put("asyncPoolType", "dispatch");
				}
				webRecordList.add(record);
				i++;
			}

			// The WebSocket record is marked by the webSocketAsyncSendPoolType key, which
			// printServletThreadInfos checks before casting "threadsState".
			if (webSocketAsyncSendThreadPoolInfo != null) {
				final Map<String, Object> record = new HashMap<String, Object>();
				record.put("webSocketAsyncSendPoolType", "websocket");
				record.put("contextName", contextName);
				record.put("threadsState", webSocketAsyncSendThreadPoolInfo);
				webRecordList.add(record);
			}
		} else {
			for (final ThreadPoolMoMBean mbean : threadPoolMoMBeans) {
				final Map<String, Object> record = new HashMap<String, Object>();
				final List<ThreadStateInfo> infos = mbean.getThreadState(mode);
				// Sorts the list returned by getThreadState in place, by thread id.
				Collections.sort(infos, new ThreadStateComparator());
				// The keys listnerName and fullListnerName must match those read in
				// printServletThreadInfos; a record without listnerName is treated there as an
				// async pool record.
				record.put(
						"listnerName",
						JMXUtility.getSpecifiedValue(mbean.getObjectName(), "WebListener"));
				record.put("fullListnerName", JMXUtility.getNameValue(mbean.getObjectName()));
				record.put("threadsState", infos);
				webRecordList.add(record);
			}
		}
		return null;
	}

	/**
	 * Orders ThreadStateInfo entries by getThreadId using compareTo; any pair that is not two
	 * ThreadStateInfo objects compares as equal.
	 */
	private class ThreadStateComparator implements Comparator {
		@Override
		public int compare(final Object o1, final Object o2) {
			if (o1 instanceof ThreadStateInfo && o2 instanceof ThreadStateInfo) {
				final ThreadStateInfo threadStateInfo1 = (ThreadStateInfo) o1;
				final ThreadStateInfo threadStateInfo2 = (ThreadStateInfo) o2;
				return threadStateInfo1.getThreadId().compareTo(threadStateInfo2.getThreadId());
			}
			return 0;
		}
	}

	/**
	 * Wraps each RMI thread info in a map under "threadInfo"; an empty list returns a message
	 * instead, so printEJBRMIThreadInfos only runs with at least one thread.
	 */
	private String getEJBRMIThreadInfos(final EJBEngineInternalMBean ejbEngineMBean, final String serverName,
			final List<Map<String, Object>> ejbRecordList) {
		final List<EJBThreadInfo> rmiThreadInfos = ejbEngineMBean.getAllRMIThreadInfos();
		if (rmiThreadInfos.isEmpty())
			return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._621, serverName);
		for (final EJBThreadInfo info : rmiThreadInfos) {
			final Map<String, Object> record = new HashMap<String, Object>();
			record.put("threadInfo", info);
			ejbRecordList.add(record);
		}
		return null;
	}

	/**
	 * Builds the server pool list with the System pool first and the JMS, LPQ, EJBTimerService and
	 * jeus.ejb.asyncpool pools left out, as those are shown by the JMS and EJB sections. For
	 * example, pools [A, threadpool.System, JMS1] give [threadpool.System, A].
	 */
	private String getServerThreadPoolsInfo(final J2EEServerMBean serverMBean, final String serverName,
			final List<ThreadPoolInfo> threadPoolInfoList, final boolean getStackTrace) {
		final List<ThreadPoolInfo> tempList = new LinkedList<ThreadPoolInfo>();
		tempList.addAll(serverMBean.getThreadPoolInfo(getStackTrace));
		ThreadPoolInfo systemPoolInfo = null;
		for (final Iterator<ThreadPoolInfo> iter = tempList.iterator(); iter.hasNext();) {
			final ThreadPoolInfo poolInfo = iter.next();
			if (poolInfo.getPoolName().equals("threadpool.System")) {
				systemPoolInfo = poolInfo;
			}
			if (poolInfo.getPoolName().contains("JMS") || poolInfo.getPoolName().contains("LPQ")) {
				iter.remove();
			}
			if (poolInfo.getPoolName().contains("EJBTimerService") || poolInfo.getPoolName().contains("jeus.ejb.asyncpool")) {
				iter.remove();
			}
		}

		// Without a pool named exactly threadpool.System, a message is returned and
		// threadPoolInfoList is left empty.
		if (systemPoolInfo == null)
			return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._700, serverName);

		// Taken out of the working list here and added at the front below, so it appears once and
		// first.
		tempList.remove(systemPoolInfo);

		// Ensure system thread pool is first pool to display.
		threadPoolInfoList.add(systemPoolInfo);

		threadPoolInfoList.addAll(tempList);

		return null;
	}

	/**
	 * Copies every batch pool the server MBean reports; an empty result returns a message so run
	 * prints the message instead of tables.
	 */
	private String getBatchThreadPoolsInfo(final J2EEServerMBean serverMBean, final String serverName,
			final List<ThreadPoolInfo> threadPoolInfoList, final boolean getStackTrace) {
		final List<ThreadPoolInfo> tempList = new LinkedList<ThreadPoolInfo>();
		tempList.addAll(serverMBean.getBatchThreadPoolInfo(getStackTrace));

		if (tempList.size() == 0) {
			return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._704, serverName);
		}

		threadPoolInfoList.addAll(tempList);

		return null;
	}

	/**
	 * Keeps pools whose name contains JMS or LPQ, the same ones getServerThreadPoolsInfo leaves
	 * out. It always returns null, so an empty result prints no JMS tables and no message.
	 */
	private String getJMSThreadPoolsInfos(final J2EEServerMBean serverMBean, final String serverName,
			final List<ThreadPoolInfo> jmsRecordList, final boolean getStackTrace) {
		final List<ThreadPoolInfo> tempList = new LinkedList<ThreadPoolInfo>();
		tempList.addAll(serverMBean.getThreadPoolInfo(getStackTrace));
		for (final ThreadPoolInfo poolInfo : tempList) {
			if (poolInfo.getPoolName().contains("JMS") || poolInfo.getPoolName().contains("LPQ")) {
				jmsRecordList.add(poolInfo);
			}
		}
		return null;
	}

	/**
	 * Keeps pools whose name contains EJBTimerService or jeus.ejb.asyncpool, and returns true only
	 * if at least one was added; serverName is not used.
	 */
	private boolean getEJBServerThreadInfos(final J2EEServerMBean serverMBean, final String serverName,
			final List<ThreadPoolInfo> ejbServerRecordList, final boolean getStackTrace) {
		boolean ret = false;
		final List<ThreadPoolInfo> tempList = new LinkedList<ThreadPoolInfo>();
		tempList.addAll(serverMBean.getThreadPoolInfo(getStackTrace));
		for (final ThreadPoolInfo poolInfo : tempList) {
			if (poolInfo.getPoolName().contains("EJBTimerService") || poolInfo.getPoolName().contains("jeus.ejb.asyncpool")) {
				ejbServerRecordList.add(poolInfo);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Without the all option the loop stops at the first pool not named threadpool.System; since
	 * getServerThreadPoolsInfo places that pool first, only it is printed. With all, each pool
	 * gets a per-thread table, unless only stats are asked for, followed by its pool summary
	 * table.
	 */
	private void printServerThreadPoolsInfo(final ThreadGroupOptionParser optionParser,
			final List<ThreadPoolInfo> threadPoolInfoList, final List<TabularData> data) {
		for (final ThreadPoolInfo poolInfo : threadPoolInfoList) {
			if (!optionParser.hasAll()) {
				if (!poolInfo.getPoolName().equals("threadpool.System"))
					break;
			}
			if (!optionParser.isStatsOnly())
				data.add(makeThreadInfoListTable(poolInfo, ConsoleMessageBundle
						.getMessage(JeusMessage_ThreadManagementCommands._689, poolInfo.getPoolName())));

			final TabularData poolTable = makeThreadPoolInfoTable(poolInfo, ConsoleMessageBundle.getMessage(
					JeusMessage_ThreadManagementCommands._692, poolInfo.getPoolName()), optionParser, true);
			data.add(poolTable);
		}
	}

	/**
	 * Same output per pool as the server section, but with no System-only limit: every batch pool
	 * is printed.
	 */
	private void printBatchThreadPoolsInfo(final ThreadGroupOptionParser optionParser,
			final List<ThreadPoolInfo> threadPoolInfoList, final List<TabularData> data) {
		for (final ThreadPoolInfo poolInfo : threadPoolInfoList) {
			if (!optionParser.isStatsOnly())
				data.add(makeThreadInfoListTable(poolInfo, ConsoleMessageBundle
						.getMessage(JeusMessage_ThreadManagementCommands._689, poolInfo.getPoolName())));

			final TabularData poolTable = makeThreadPoolInfoTable(poolInfo, ConsoleMessageBundle.getMessage(
					JeusMessage_ThreadManagementCommands._692, poolInfo.getPoolName()), optionParser, true);
			data.add(poolTable);
		}
	}

	private void printJMSThreadPoolsInfo(final ThreadGroupOptionParser optionParser, final List<ThreadPoolInfo> jmsPoolInfoList,
			final List<TabularData> data) {
		for (final ThreadPoolInfo poolInfo : jmsPoolInfoList) {
			if (!optionParser.isStatsOnly())
				data.add(makeThreadInfoListTable(poolInfo, ConsoleMessageBundle
						.getMessage(JeusMessage_ThreadManagementCommands._689, poolInfo.getPoolName())));

			final TabularData poolTable = makeThreadPoolInfoTable(poolInfo, ConsoleMessageBundle.getMessage(
					JeusMessage_ThreadManagementCommands._692, poolInfo.getPoolName()), optionParser, true);
			data.add(poolTable);
		}

	}

	private void printEJBSERVERThreadInfos(final ThreadGroupOptionParser optionParser,
			final List<ThreadPoolInfo> ejbPoolInfoList, final List<TabularData> data) {
		for (final ThreadPoolInfo poolInfo : ejbPoolInfoList) {
			if (!optionParser.isStatsOnly())
				data.add(makeThreadInfoListTable(poolInfo, ConsoleMessageBundle
						.getMessage(JeusMessage_ThreadManagementCommands._689, poolInfo.getPoolName())));

			final TabularData poolTable = makeThreadPoolInfoTable(poolInfo, ConsoleMessageBundle.getMessage(
					JeusMessage_ThreadManagementCommands._692, poolInfo.getPoolName()), optionParser, true);
			data.add(poolTable);
		}
	}

	/**
	 * One row per thread in the pool, with four columns: thread id, thread name, thread state as
	 * text and the active flag.
	 */
	private TabularData makeThreadInfoListTable(final ThreadPoolInfo poolInfo, final String header) {
		final TabularData threadTable = new TabularData();
		threadTable.setHeader(header);
		threadTable.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._651),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._652),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._690),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._691) });
		for (final ThreadInfo threadInfo : poolInfo.getThreadInfos()) {
			threadTable.addRow(Long.valueOf(threadInfo.getThreadId()), threadInfo.getThreadName(), String.valueOf(threadInfo
					.getThreadState()), Boolean.valueOf(threadInfo.isActive()));
		}
		return threadTable;
	}

	/**
	 * Builds a single-row pool summary of minimum, maximum and current size, work queue size and
	 * remaining queue size. showPoolName adds a leading column to both the names and the values,
	 * giving six columns instead of five, so the two lists stay aligned.
	 */
	private TabularData makeThreadPoolInfoTable(final ThreadPoolInfo poolInfo, final String header,
			final ThreadGroupOptionParser optionParser, final boolean showPoolName) {
		final TabularData poolTable = new TabularData();
		poolTable.setHeader(header);
		final List<String> displayNames = new ArrayList<String>();
		if (showPoolName)
			displayNames.add(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._693));
		displayNames.add(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._694));
		displayNames.add(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._695));
		displayNames.add(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._696));
		displayNames.add(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._697));
		displayNames.add(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._698));
		poolTable.setDisplayNames(displayNames);

		final List<Object> informations = new ArrayList<Object>();
		if (showPoolName)
			informations.add(poolInfo.getPoolName());
		informations.add(Integer.valueOf(poolInfo.getMinPoolSize()));
		informations.add(Integer.valueOf(poolInfo.getMaxPoolSize()));
		informations.add(Integer.valueOf(poolInfo.getCurrentPoolSize()));
		informations.add(Integer.valueOf(poolInfo.getWorkQueueSize()));
		informations.add(Integer.valueOf(poolInfo.getRemainingWorkQueueSize()));

		poolTable.addRow(informations);
		// The footer holds stack traces only for threads that are active; idle threads are left
		// out even when stack traces were requested.
		if (optionParser.getStackTrace()) {
			final StringBuilder sb = new StringBuilder();
			sb.append(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._699, poolInfo.getPoolName())).append(
					"\n");
			for (final ThreadInfo threadInfo : poolInfo.getThreadInfos()) {
				if (threadInfo.isActive()) {
					sb.append(ManagedThreadPoolFactory.convertStackTraceElementsToString(threadInfo.getThreadId(), threadInfo
							.getThreadName(), threadInfo.getThreadState(), threadInfo.getStackTrace()));
				}
			}
			poolTable.setFooter(sb.toString());
		}
		return poolTable;
	}

	/**
	 * Turns each web record into a per-thread table and a summary table. WebSocket records reuse
	 * the generic pool tables without a pool-name column, while listener and async records get
	 * servlet-specific columns and state counts.
	 */
	@SuppressWarnings("unchecked")
	protected void printServletThreadInfos(final ThreadGroupOptionParser optionParser,
			final List<Map<String, Object>> webRecordList, final List<TabularData> data) {
		for (final Map<String, Object> record : webRecordList) {
			final String contextName = (String) record.get("contextName");
			// Must be checked before the cast below, because this record stores a ThreadPoolInfo
			// under "threadsState" rather than a list.
			if (record.containsKey("webSocketAsyncSendPoolType")) {
				final ThreadPoolInfo threadPoolInfo = (ThreadPoolInfo)record.get("threadsState");
				if (!optionParser.isStatsOnly()) {
					final TabularData tabularData = makeThreadInfoListTable(threadPoolInfo, ConsoleMessageBundle
							.getMessage(JeusMessage_ThreadManagementCommands._701, contextName));
					data.add(tabularData);
				}

				final TabularData poolTable = makeThreadPoolInfoTable(threadPoolInfo, ConsoleMessageBundle.getMessage(
						JeusMessage_ThreadManagementCommands._702, contextName), optionParser, false);
				data.add(poolTable);
				continue;
			}
			final String listenerName = (String) record.get("listnerName");
			final String listenerFullName = (String) record.get("fullListnerName");
			final TabularData table = new TabularData();

			// Listener records get a one-name header when the short and full names match, else a
			// header with both; async records use the pool type and context, and a record with
			// neither keeps no header.
			if (listenerName != null) {
				if (listenerFullName.equals(listenerName))
					table.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._628,
							listenerFullName));
				else
					table.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._662,
							listenerName, listenerFullName));
			} else {
				final String poolType = (String)record.get("asyncPoolType");
				if (poolType != null)
					table.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._679, poolType,
							contextName));
			}

			composeServletThreadInfoResultTableHeader(table, optionParser);

			// Counts cover every thread in the record, while the state filter in
			// composeServletThreadInfoResultTableRecord only hides rows, so the summary ignores
			// that filter.
			int activeCount = 0;
			int idleCount = 0;
			int blockedCount = 0;
			int reconnCount = 0;

			final List<ThreadStateInfo> infos = (List<ThreadStateInfo>) record.get("threadsState");
			for (final ThreadStateInfo info : infos) {
				// Each thread is counted once, by precedence reconnecting, blocked, active, then
				// idle; a thread flagged both blocked and active counts as blocked.
				if (info.reconnecting)
					reconnCount++;
				else if (info.blocked)
					blockedCount++;
				else if (info.active)
					activeCount++;
				else
					idleCount++;

				composeServletThreadInfoResultTableRecord(table, optionParser, info);
			}

			// With only stats requested the per-thread table is dropped, but the summary table
			// below is still added.
			if (!optionParser.isStatsOnly())
				data.add(table);

			final TabularData summaryTable = new TabularData();
			if (listenerName != null) {
				if (listenerFullName.equals(listenerName))
					summaryTable.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._629,
							listenerFullName));
				else
					summaryTable.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._663,
							listenerName, listenerFullName));
			} else {
				final String poolType = (String)record.get("asyncPoolType");
				if (poolType != null)
					summaryTable.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._680, poolType, contextName));
			}

			composeServletThreadInfoSummaryTable(summaryTable, activeCount, idleCount, blockedCount, reconnCount);
			data.add(summaryTable);
		}
	}

	/**
	 * Column names must match the row layouts in composeServletThreadInfoResultTableRecord: ten
	 * with all, seven with request, five otherwise.
	 */
	private void composeServletThreadInfoResultTableHeader(final TabularData table, final ThreadGroupOptionParser optionParser) {
		if (optionParser.hasAll()) {
			table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._630),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._631),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._632),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._633),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._634),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._684),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._637),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._638),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._641),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._640) });
			table.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._623));
		} else if (optionParser.hasRequest()) {
			table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._630),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._631),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._635),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._636),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._637),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._638),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._639) });
			table.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._624));
		} else {
			table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._630),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._631),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._632),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._634),
					ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._640) });
			table.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._642));
		}
	}

	private void composeServletThreadInfoResultTableRecord(final TabularData table, final ThreadGroupOptionParser optionParser,
			final ThreadStateInfo info) {
		// A state filter skips non-matching threads: active, blocked and reconn need that flag
		// set, idle needs none of the three. Matching ignores case, and an unrecognised value
		// filters nothing.
		final String filter = optionParser.getGivenThreadState();
		if (filter != null) {
			if (filter.equalsIgnoreCase("active") && !info.active)
				return;
			else if (filter.equalsIgnoreCase("blocked") && !info.blocked)
				return;
			else if (filter.equalsIgnoreCase("reconn") && !info.reconnecting)
				return;
			else if (filter.equalsIgnoreCase("idle") && (info.active || info.blocked || info.reconnecting))
				return;
		}

		// For example, runningApp "/app/x" with query "a=1" shows as "/app/x?a=1"; a null or empty
		// query leaves the path unchanged.
		if (optionParser.hasAll()) {
			String uri = info.runningApp;
			final String query = info.qString;
			if (query != null && !query.equalsIgnoreCase(""))
				uri += ("?" + query);
			table.addRow(Long.valueOf(info.getTid()), info.getThreadId(), info.getStatusString(), info.df
					.format(new Date(info.checkTime)), Long.valueOf(info.elapsedTime), Long
					.valueOf(info.totalRequestCount), Long.valueOf(info.totalSuccessfulRequestCount), Long
					.valueOf(info.totalAvgProcTime), Integer.valueOf(info.totalAsynchronousProcessingCount), uri);
		} else if (optionParser.hasRequest()) {
			table.addRow(Long.valueOf(info.getTid()), info.getThreadId(),
					Long.valueOf(info.successfulRequestCount), Long.valueOf(info.avgProcTime), Long
							.valueOf(info.totalSuccessfulRequestCount), Long.valueOf(
					info.totalAvgProcTime), Integer.valueOf(info.totalAsynchronousProcessingCountPerMonitoring));
		} else {
			table.addRow(Long.valueOf(info.getTid()), info.getThreadId(), info.getStatusString(), Long
					.valueOf(info.elapsedTime), info.runningApp);
		}
	}

	/**
	 * totalCount adds only the active and idle counts; for example active 3, idle 2 and blocked 1
	 * give a total of 5. The first column has an empty name and holds a row label.
	 */
	private void composeServletThreadInfoSummaryTable(final TabularData summaryTable, final int activeCount, final int idleCount,
			final int blockedCount, final int reconnCount) {
		final int totalCount = activeCount + idleCount;
		summaryTable.setDisplayNames(new String[] { "", ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._643), ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._644),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._645), ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._646),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._647) });
		summaryTable.addRow(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._648),
				Integer.valueOf(totalCount), Integer.valueOf(activeCount), Integer.valueOf(idleCount), Integer
						.valueOf(blockedCount), Integer.valueOf(reconnCount));
		summaryTable.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._649));
	}

	/**
	 * Lists each RMI thread with id, name, state and active time, then adds a summary table; a
	 * thread counts as active when its state equals ACTIVE_STATE ignoring case, and any other
	 * state counts as idle.
	 */
	@SuppressWarnings("unchecked")
	private void printEJBRMIThreadInfos(final List<Map<String, Object>> ejbRecordList, final List<TabularData> data) {
		final TabularData table = new TabularData();
		table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._650));
		table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._651),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._652),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._653),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._654) });
		int activeCount = 0;
		int idleCount = 0;
		for (final Map<String, Object> record : ejbRecordList) {
			final EJBThreadInfo info = (EJBThreadInfo) record.get("threadInfo");
			if (info.getThreadState().equalsIgnoreCase(EJBThreadInfo.ACTIVE_STATE))
				activeCount++;
			else
				idleCount++;
			table.addRow(Long.valueOf(info.getTid()), info.getThreadName(), info.getThreadState(), Long
					.valueOf(info.getActiveTime()));
		}

		table.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._655));
		data.add(table);

		final TabularData summaryTable = new TabularData();
		summaryTable.setHeader(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._656));
		composeEJBRMIThreadInfoSummaryTable(summaryTable, activeCount, idleCount);
		data.add(summaryTable);
	}

	/**
	 * Same layout as the servlet summary with fewer columns: an empty-named label column followed
	 * by total, active and idle, where total is active plus idle.
	 */
	private void composeEJBRMIThreadInfoSummaryTable(final TabularData summaryTable, final int activeCount, final int idleCount) {
		int totalCount = activeCount + idleCount;
		summaryTable.setDisplayNames(new String[] { "",
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._657),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._658),
				ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._659) });
		summaryTable.addRow(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._660),
				Integer.valueOf(totalCount), Integer.valueOf(activeCount), Integer.valueOf(idleCount));
		summaryTable.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._661));
	}

}
