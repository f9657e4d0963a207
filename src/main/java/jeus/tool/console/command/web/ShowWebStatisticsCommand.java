/*
 * Implements the console command show-web-statistics, which reads live statistics from a server's
 * web engine MBeans and renders them as console tables. run decides which sections to build from
 * the option flags and calls one helper per section: sessions, thread pools, request counts per
 * context (or per servlet with a context name) and memory. Each helper reads stats objects through
 * MBean proxies into a map keyed by the localized column headers, then fills each row in header
 * order with the inherited getStringResult. All tables go into one Result list that is rendered
 * with TableTemplate.
 */
package jeus.tool.console.command.web;

import static jeus.tool.console.message.JeusMessage_SessionCommands.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.SessionContainerMoMBean;
import jeus.management.j2ee.servlet.SessionContainerStatsImpl;
import jeus.management.j2ee.servlet.SessionRouterStatsImpl;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.management.j2ee.servlet.ThreadPoolStatsImpl;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebEngineStatsImpl;
import jeus.management.j2ee.servlet.WebModuleStatsImpl;
import jeus.sessionmanager.distributed.DistributedSessionServerInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ShowWebStatisticsCommand extends AbstractSessionCommand {
	// option
	private static final String OPTION_SHORT_SESSION = "s";
	private static final String OPTION_SHORT_THREAD = "t";
	private static final String OPTION_SHORT_REQUEST = "r";
	private static final String OPTION_SHORT_MEMORY = "m";

	private static final String OPTION_NAME_SESSION = "session";
	private static final String OPTION_NAME_THREAD = "thread";
	private static final String OPTION_NAME_REQUEST = "request";
	private static final String OPTION_NAME_MEMORY = "memory";

	private static final String OPTION_DES_SESSION = getMessage(StatsCommand_101001);
	private static final String OPTION_DES_THREAD = getMessage(StatsCommand_101002);
	private static final String OPTION_DES_REQUEST = getMessage(StatsCommand_101003);
	private static final String OPTION_DES_MEMORY = getMessage(StatsCommand_101004);

	// distributed session
	private static final String D_SESSION_NAME = getMessage(StatsCommand_101104);
	private static final String D_SESSION_ACTIVE = getMessage(StatsCommand_101105);
	private static final String D_SESSION_PASSIVATE = getMessage(StatsCommand_101106);
	private static final String D_SESSION_BACKUP_NAME = getMessage(StatsCommand_101108);
	private static final String D_SESSION_BACKUP = getMessage(StatsCommand_101109);
	private static final String D_SESSION_PASSIVATE_BACKUP = getMessage(StatsCommand_101110);
	/**
	 * The header strings also serve as map keys, because getDistSessionInfo stores its values
	 * under these same constants; the backup row of each container reuses these three columns.
	 */
	private static final String[] COLUMNS_D_SESSION = {D_SESSION_NAME, D_SESSION_ACTIVE, D_SESSION_PASSIVATE};

	// standalone session
	private static final String S_SESSION_NAME = getMessage(StatsCommand_101104);
	private static final String S_SESSION_ACTIVE = getMessage(StatsCommand_101105);
	/**
	 * Built from the D_ constants, which resolve the same message keys as S_SESSION_NAME and
	 * S_SESSION_ACTIVE, so lookups against the keys written by getStandSessionInfo match as long
	 * as getMessage returns equal text for equal keys.
	 */
	private static final String[] COLUMNS_S_SESSION = {D_SESSION_NAME, D_SESSION_ACTIVE,};

	// thread
	private static final String THREADPOOL_NAME = getMessage(StatsCommand_101202);
	private static final String THREADPOOL_CURRENT_COUNT = getMessage(StatsCommand_101203);
	private static final String THREADPOOL_MIN_COUNT = getMessage(StatsCommand_101206);
	private static final String THREADPOOL_MAX_COUNT = getMessage(StatsCommand_101204);
	private static final String THREAD_QUEUE_COUNT = getMessage(StatsCommand_101205);

	private static final String[] COLUMNS_THREAD = {THREADPOOL_NAME, THREADPOOL_CURRENT_COUNT, THREADPOOL_MIN_COUNT,
			THREADPOOL_MAX_COUNT, THREAD_QUEUE_COUNT};

	// web request info
	private static final String REQUEST_CONTEXT = getMessage(StatsCommand_101302);
	private static final String REQUEST_TOTAL = getMessage(StatsCommand_101303);
	private static final String REQUEST_SUCCESSFULL_COUNT = getMessage(StatsCommand_101306);
	private static final String REQUEST_PROCESSING_TIME = getMessage(StatsCommand_101304);
	private static final String REQUEST_PROCESSING_AVERAGE = getMessage(StatsCommand_101305);
	private static final String REQUEST_ASYNC_PROCESSING_COUNT = getMessage(StatsCommand_101309);
	/**
	 * Order here fixes both the header order and the cell order, since getRequestResult walks this
	 * array to build each row.
	 */
	private static final String[] COLUMNS_CTX_REQUEST = {REQUEST_CONTEXT, REQUEST_TOTAL, REQUEST_SUCCESSFULL_COUNT, REQUEST_PROCESSING_TIME,
			REQUEST_PROCESSING_AVERAGE, REQUEST_ASYNC_PROCESSING_COUNT};

	// web servlet request info
	private static final String REQUEST_SERVLET_NAME = getMessage(StatsCommand_101302);
	private static final String[] COLUMNS_SERVLET_REQUEST = {REQUEST_SERVLET_NAME, REQUEST_TOTAL, REQUEST_SUCCESSFULL_COUNT, REQUEST_PROCESSING_TIME,
			REQUEST_PROCESSING_AVERAGE};

	// web memory
	private static final String MEMORY_TOTAL = getMessage(StatsCommand_101402);
	private static final String MEMORY_FREE = getMessage(StatsCommand_101403);
	private static final String[] COLUMNS_MEMORY = {MEMORY_TOTAL, MEMORY_FREE};

	@Override
	public Options getOptions() {
		Options options = new Options();
		if (isAdminServer())
			options.addOption(OPTION_SERVER);
		options.addOption(OPTION_CONTEXT);

		OptionGroup optionGroup = new OptionGroup();
		optionGroup.addOption(new Option(OPTION_SHORT_SESSION, OPTION_NAME_SESSION, false, OPTION_DES_SESSION));
		optionGroup.addOption(new Option(OPTION_SHORT_THREAD, OPTION_NAME_THREAD, false, OPTION_DES_THREAD));
		optionGroup.addOption(new Option(OPTION_SHORT_REQUEST, OPTION_NAME_REQUEST, false, OPTION_DES_REQUEST));
		optionGroup.addOption(new Option(OPTION_SHORT_MEMORY, OPTION_NAME_MEMORY, false, OPTION_DES_MEMORY));

		options.addOptionGroup(optionGroup);
		return options;
	}

	@Override
	public String getSecurity() {
		// The security name is the command name itself, show-web-statistics.
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		// A context name is only meaningful for the per-servlet request table, so it is rejected
		// without -r before any MBean is contacted.
		if (!cli.hasOption(OPTION_SHORT_REQUEST) && cli.hasOption("context"))
			throw new CommandException(getMessage(StatsCommand_101310));

		Result result = new Result();
		List<TabularData> tables = new ArrayList<>();
		result.setData(tables);
		String serverName = getTargetName(cli);

		try {
			WebEngineMoMBean webEngineMBean = getWebEngineMBean(serverName);
			// The engine's name key is passed on only to build table titles such as the thread and
			// memory headings.
			String webEngineName = webEngineMBean.getObjectName().getKeyProperty("name");

			boolean all = true;

			// Any section flag, or a context name, switches off the default of printing every
			// section. With no flags all four sections are built in the order session, thread,
			// request, memory.
			if (cli.hasOption(OPTION_SHORT_SESSION) || cli.hasOption(OPTION_SHORT_MEMORY) || cli.hasOption(OPTION_SHORT_THREAD)
					|| cli.hasOption(OPTION_SHORT_REQUEST) || cli.hasOption("context"))
				all = false;

			if (all || cli.hasOption(OPTION_SHORT_SESSION)) {
				tables.addAll(getSessionResult(serverName, webEngineName));
			}

			if (all || cli.hasOption(OPTION_SHORT_THREAD)) {
				tables.add(getThreadResult(serverName, webEngineName));
			}

			// Example: "-r" alone gives one row per web context, while "-r" with a context name
			// gives one row per servlet of that context instead; the default case always uses the
			// per-context table.
			if (all || (cli.hasOption(OPTION_SHORT_REQUEST) && !cli.hasOption("context"))) {
				tables.add(getRequestResult(webEngineMBean, serverName));
			} else if (cli.hasOption(OPTION_SHORT_REQUEST) && cli.hasOption("context")) {
				tables.add(getServletRequestResult(webEngineMBean, serverName, cli.getOptionValue("context")));
			}

			if (all || cli.hasOption(OPTION_SHORT_MEMORY)) {
				tables.add(getMemoryResult(webEngineMBean, webEngineName));
			}

		} catch (Throwable t) {
			// Any failure, including the CommandException for an unknown context, goes to the
			// inherited handleThrowable; tables added before the failure are still in the list
			// already set on result.
			handleThrowable(t);
		}

		result.setTemplate(TableTemplate.class.getName());

		return result;
	}

	/**
	 * Resolves the context's ObjectName through the web engine, opens a WebModuleMBean proxy on
	 * the target server's connection and writes one five-cell row per entry of the servlet map,
	 * matching COLUMNS_SERVLET_REQUEST.
	 */
	private TabularData getServletRequestResult(WebEngineMoMBean webEngineMBean, String serverName, String contextName) throws IOException, CommandException {
		ObjectName objectName = webEngineMBean.getContextByName(contextName);

		if (objectName == null) {
			// An unknown context name yields a null ObjectName, so the command stops here instead
			// of proxying a missing MBean.
			throw new CommandException(getMessage(StatsCommand_101308));
		}

		MBeanServerConnection connection = getMBeanServerConnection(serverName);
		// The final false means the proxy does not also implement NotificationEmitter; only
		// getters are called on it.
		WebModuleMBean webModuleMBean = MBeanServerInvocationHandler.newProxyInstance(connection, objectName, WebModuleMBean.class, false);
		Map<String, ServletInfo> servletsSnapshot = webModuleMBean.getServlets();

		TabularData table = new TabularData();
		table.setTitle(getMessage(StatsCommand_101307));
		table.setDisplayNames(COLUMNS_SERVLET_REQUEST);

		for (Map.Entry<String, ServletInfo> entry: servletsSnapshot.entrySet()) {
			String servletName = entry.getKey();
			ServletInfo servletInfo = entry.getValue();
			List<String> row = new ArrayList<>();

			row.add(servletName);
			row.add(ConsoleUtil.toString(servletInfo.getTotalRequestCount()));

			int successfulRequestCount = servletInfo.getSuccessfulRequestCount();
			row.add(ConsoleUtil.toString(successfulRequestCount));
			row.add(ConsoleUtil.toString(servletInfo.getTotalSuccessfulProcessingTime()));

			// The average stays 0 when no request succeeded, which avoids dividing by zero;
			// otherwise it is total successful time over successful count, e.g. 900 over 3 gives
			// 300.
			double avgTime = 0;
			if (successfulRequestCount > 0) {
				avgTime = servletInfo.getTotalSuccessfulProcessingTime() / successfulRequestCount;
			}
			row.add(ConsoleUtil.toString(avgTime));
			table.addRow(row);
		}

		return table;
	}

	/**
	 * Builds the per-context request table, one row per web module found for the engine on the
	 * target server.
	 */
	private TabularData getRequestResult(WebEngineMoMBean webEngineMoMBean, String serverName) throws Exception {
		TabularData table = new TabularData();
		table.setTitle(getMessage(StatsCommand_101301));
		table.setDisplayNames(COLUMNS_CTX_REQUEST);
		List<WebModuleMBean> webModuleMBeanList = getWebModuleMBeans(webEngineMoMBean, serverName);

		if (webModuleMBeanList == null || webModuleMBeanList.isEmpty()) {
			// With no modules, the six headers are replaced by a single header column so the one
			// notice row lines up.
			table.setDisplayNames(new String[] {getMessage(StatsCommand_101113)});
			table.addRow(getMessage(General_07));
		} else {
			for (WebModuleMBean ctxMBean : webModuleMBeanList) {
				Map<String, Object> requestInfo = getContextRequestInfo(ctxMBean);

				// Cells are added in COLUMNS_CTX_REQUEST order, so each value lands under its own
				// header.
				ArrayList row = new ArrayList();

				for (String columnName : COLUMNS_CTX_REQUEST) {
					row.add(getStringResult(requestInfo, columnName));
				}

				table.addRow(row);
			}
		}

		return table;
	}

	//get request info per context
	private Map<String, Object> getContextRequestInfo(WebModuleMBean ctxMBean) {
		// Keys are the column header strings, which is what lets getRequestResult fetch values by
		// header.
		Map<String, Object> requestInfo = new HashMap<>();
		// The localized unit is appended to the two time values only; counts stay numbers.
		String ms = " " + getMessage(General_10);

		WebModuleStatsImpl stats = (WebModuleStatsImpl) ctxMBean.getstats();
		long requestCount = stats.getRequestCount().getCount();
		long sucessfulRequestCount = stats.getSuccessfulRequestCount().getCount();
		long totalTime = stats.getProcessingTime().getCount();

		double avgTime = 0;
		if (sucessfulRequestCount > 0) {
			// Both operands are long, so the division truncates before widening to double: 1000
			// over 3 gives 333.0, not 333.33.
			avgTime = totalTime / sucessfulRequestCount;
		}

		long asyncProcessingCount = stats.getAsynchronousProcessingCount().getCount();

		requestInfo.put(REQUEST_CONTEXT, ctxMBean.getContextName());
		requestInfo.put(REQUEST_TOTAL, requestCount);
		requestInfo.put(REQUEST_SUCCESSFULL_COUNT, sucessfulRequestCount);
		requestInfo.put(REQUEST_PROCESSING_TIME, totalTime + ms);
		requestInfo.put(REQUEST_PROCESSING_AVERAGE, avgTime + ms);
		requestInfo.put(REQUEST_ASYNC_PROCESSING_COUNT, asyncProcessingCount);

		return requestInfo;
	}

	/**
	 * Produces a single-row table of total and free memory, titled with the web engine name.
	 */
	private TabularData getMemoryResult(WebEngineMoMBean webEngineMBean, String webEngineName) throws Exception {
		TabularData table = new TabularData();
		table.setTitle(getMessage(StatsCommand_101401, webEngineName));
		table.setDisplayNames(COLUMNS_MEMORY);
		Map<String, Object> memoryInfo = getMemoryInfo(webEngineMBean);

		ArrayList row = new ArrayList();

		for (String columnName : COLUMNS_MEMORY) {
			row.add(getStringResult(memoryInfo, columnName));
		}

		table.addRow(row);
		return table;
	}

	private Map<String, Object> getMemoryInfo(WebEngineMoMBean webEngineMBean) {
		WebEngineStatsImpl stats = (WebEngineStatsImpl) webEngineMBean.getstats();
		// The byte unit text is appended to both values, so these cells are strings such as the
		// count followed by a space and the unit.
		String bytes = " " + getMessage(General_11);

		long totalMem = stats.getTotalMemory().getCount();
		long freeMem = stats.getFreeMemory().getCount();

		Map<String, Object> memoryInfo = new HashMap<>();
		memoryInfo.put(MEMORY_TOTAL, totalMem + bytes);
		memoryInfo.put(MEMORY_FREE, freeMem + bytes);

		return memoryInfo;
	}

	/**
	 * Builds one row per thread pool on the target server; with none, a single-column table
	 * carries a notice row instead.
	 */
	private TabularData getThreadResult(String targetServer, String webEngineName) throws Exception {
		TabularData table = new TabularData();
		Map<String, Object> threadInfo;
		table.setTitle(getMessage(StatsCommand_101201, webEngineName));

		List<ThreadPoolMoMBean> threadPoolMoMBeanList = getThreadMoMBeans(targetServer);

		if (threadPoolMoMBeanList == null || threadPoolMoMBeanList.isEmpty()) {
			table.setDisplayNames(new String[] {getMessage(StatsCommand_101113)});
			table.addRow(getMessage(General_28));
		} else {
			for (ThreadPoolMoMBean threadPoolMoMBean : threadPoolMoMBeanList) {
				threadInfo = getThreadInfo(threadPoolMoMBean);
				// The headers are set on every pass of the loop, each time to the same
				// COLUMNS_THREAD array.
				table.setDisplayNames(COLUMNS_THREAD);
				ArrayList row = new ArrayList();

				for (String columnName : COLUMNS_THREAD) {
					row.add(getStringResult(threadInfo, columnName));
				}

				table.addRow(row);
			}
		}

		return table;
	}

	private Map<String, Object> getThreadInfo(ThreadPoolMoMBean threadPoolMoMBean) {
		ThreadPoolStatsImpl stats = (ThreadPoolStatsImpl) threadPoolMoMBean.getstats();
		Map<String, Object> threadInfo = new HashMap<>();

		// The pool is named by the "name" key of its ObjectName, the same way the web engine name
		// is derived in run.
		threadInfo.put(THREADPOOL_NAME, threadPoolMoMBean.getObjectName().getKeyProperty("name"));
		threadInfo.put(THREADPOOL_CURRENT_COUNT, stats.getAllThreadCount().getCount());
		threadInfo.put(THREADPOOL_MIN_COUNT, stats.getMinThreadCount().getCount());
		threadInfo.put(THREADPOOL_MAX_COUNT, stats.getMaxThreadCount().getCount());
		threadInfo.put(THREAD_QUEUE_COUNT, stats.getWaitQueueCount().getCount());

		return threadInfo;
	}

	/**
	 * Returns up to two tables, standalone containers first and distributed ones second. With no
	 * containers, or with a container of any type other than 1 or 3, it returns a single notice
	 * table instead.
	 */
	private List<TabularData> getSessionResult(String targetServer, String webEngineName) throws Exception {
		List<TabularData> tables = new ArrayList<>();
		List<SessionContainerMoMBean> sessionContainerMoMBeanList = getSessionContainerMoMBeanList(targetServer);

		if (sessionContainerMoMBeanList == null || sessionContainerMoMBeanList.isEmpty()) {
			TabularData table = new TabularData();
			table.setTitle(getMessage(StatsCommand_101101, webEngineName));
			table.setDisplayNames(new String[] {getMessage(StatsCommand_101113)});
			table.addRow(getMessage(General_07));
			tables.add(table);
			return tables;
		}

		SessionContainerMoMBean sessionContainerMoMBean;
		List<SessionContainerMoMBean> standardContainers = new ArrayList<>();
		List<SessionContainerMoMBean> distributedContainers = new ArrayList<>();

		// divide standalone (type 1) / distributed (type 3) session
		for (int i = 0; i < sessionContainerMoMBeanList.size(); i++) {
			sessionContainerMoMBean = sessionContainerMoMBeanList.get(i);
			int type = sessionContainerMoMBean.getContainerType();
			if (type == 1) {
				standardContainers.add(sessionContainerMoMBean);
			} else if (type == 3) {
				distributedContainers.add(sessionContainerMoMBean);
			} else {
				// One container of an unexpected type discards the grouping done so far and
				// returns only this notice table, even if the other containers were valid.
				TabularData table = new TabularData();
				table.setTitle(getMessage(StatsCommand_101101, webEngineName));
				table.setDisplayNames(new String[] {getMessage(General_08)});
				table.addRow(getMessage(General_06));
				tables.add(table);
				return tables;
			}
		}

		// if standalone session exist --> print session info
		if (!standardContainers.isEmpty()) {
			// standalone table
			TabularData table = new TabularData();
			table.setTitle(getMessage(StatsCommand_101102, webEngineName));
			table.setDisplayNames(COLUMNS_S_SESSION);

			for (SessionContainerMoMBean standardMoMBean : standardContainers) {
				Map<String, Object> sessionInfo = getStandSessionInfo(standardMoMBean);
				ArrayList row = new ArrayList();

				for (String columnName : COLUMNS_S_SESSION) {
					row.add(getStringResult(sessionInfo, columnName));
				}

				table.addRow(row);
			}

			tables.add(table);
		}

		// if distributed session exist --> print session info
		if (!distributedContainers.isEmpty()) {
			// distributed table
			TabularData table = new TabularData();
			table.setTitle(getMessage(StatsCommand_101103, webEngineName));
			table.setDisplayNames(COLUMNS_D_SESSION);

			for (SessionContainerMoMBean distributedMoMBean : distributedContainers) {
				Map<String, Object> sessionInfo = getDistSessionInfo(distributedMoMBean);

				// Each distributed container takes two rows: its primary counts under its manager
				// scope, then its backup counts under a fixed label in the name column.
				ArrayList row1 = new ArrayList();
				ArrayList row2 = new ArrayList();
				row1.add(sessionInfo.get(D_SESSION_NAME));
				row1.add(sessionInfo.get(D_SESSION_ACTIVE));
				row1.add(sessionInfo.get(D_SESSION_PASSIVATE));
				row2.add(getMessage(StatsCommand_101112));
				row2.add(sessionInfo.get(D_SESSION_BACKUP));
				row2.add(sessionInfo.get(D_SESSION_PASSIVATE_BACKUP));

				table.addRow(row1);
				table.addRow(row2);
			}

			tables.add(table);
		}

		return tables;
	}

	// return info of one distributed session
	private Map<String, Object> getDistSessionInfo(SessionContainerMoMBean sessionContainerMoMBean) {
		// Active counts come straight from the container, while passivated counts come from the
		// router stats; the cast assumes a type 3 container reports SessionRouterStatsImpl.
		SessionRouterStatsImpl stats = (SessionRouterStatsImpl) sessionContainerMoMBean.getstats();
		DistributedSessionServerInfo info = sessionContainerMoMBean.getDistributedServerInfo();

		Map<String, Object> sessionInfo = new HashMap<>();
		// The manager scope of the distributed server info names the row, instead of the
		// ObjectName key used for standalone containers.
		sessionInfo.put(D_SESSION_NAME, info.getManagerScope());
		sessionInfo.put(D_SESSION_ACTIVE, sessionContainerMoMBean.getValidSessionCount());
		sessionInfo.put(D_SESSION_PASSIVATE, stats.getPassivatedSessionCount().getCount());
		sessionInfo.put(D_SESSION_BACKUP, sessionContainerMoMBean.getValidBackupSessionCount());
		sessionInfo.put(D_SESSION_PASSIVATE_BACKUP, stats.getPassivatedBackupSessionCount().getCount());
		sessionInfo.put(D_SESSION_BACKUP_NAME, info.getBackupName());

		return sessionInfo;
	}

	// return info of one standalone session
	private Map<String, Object> getStandSessionInfo(SessionContainerMoMBean sessionContainerMoMBean) {
		// For type 1 containers only the name and the valid session count are read from the
		// container.
		SessionContainerStatsImpl stats = (SessionContainerStatsImpl) sessionContainerMoMBean.getstats();

		Map<String, Object> sessionInfo = new HashMap<>();
		sessionInfo.put(S_SESSION_NAME, sessionContainerMoMBean.getObjectName().getKeyProperty("name"));
		sessionInfo.put(S_SESSION_ACTIVE, sessionContainerMoMBean.getValidSessionCount());

		return sessionInfo;
	}

	@Override
	public String[] getAliases() {
		// Short names under which the console accepts this command.
		return new String[]{"webstats", "stat", "st"};
	}

	@Override
	public String getName() {
		return "show-web-statistics";
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(SessionCommands_101000);
	}
}
