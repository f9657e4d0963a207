package jeus.tool.console.command.web;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpSession;

import jeus.management.j2ee.servlet.SessionContainerMoMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * {@code ListSessionCommand} class implements a command to retrieve registered HttpSession
 * in a specified web engine.
 *
 * @see AbstractSessionCommand
 */
public class ListSessionCommand extends AbstractSessionCommand {
	/**
	 * Maximum sessions requested per session container when -c is not given.
	 */
	private static final int DEFAULT_COUNT = 100;

	private static final String OPTION_SHORT_COUNT = "c";
	/** Define the name of option used for specifying the count of target HttpSession. */
	private static final String OPTION_NAME_COUNT = "count";

	/**
	 * These messages are read by the static block below, so they must stay declared above it. A
	 * use by simple name before the declaration does not compile.
	 */
	private static final String OPTION_DES_COUNT = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106201);
	private static final String OPTION_ARG_COUNT = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106202);

	private static final String OPTION_SHORT_SIMPLE = "s";
	/** The name of option used for specifying the output format. */
	private static final String OPTION_NAME_SIMPLE = "simple";

	private static final String OPTION_DES_SIMPLE = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106203);

	private static final String OPTION_SHORT_TARGET = "t";
	/** Define the name of option used for specifying a target SessionContainerMoMBean instance. */
	private static final String OPTION_NAME_TARGET = "target";

	private static final String OPTION_DES_TARGET = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106204);
	private static final String OPTION_ARG_TARGET = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106205);

	private static final String OPTION_SHORT_ID = "i";
	/** Define the name of option used for specifying the session ID of target HttpSession instance. */
	private static final String OPTION_NAME_ID = "id";

	private static final String OPTION_DES_ID = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106206);
	private static final String OPTION_ARG_ID = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106207);

	private static final String OPTION_NAME_INACTIVE = "inactive";

	private static final String OPTION_DES_INACTIVE = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106208);

	/** {@link Option} for the attribute of count of target HttpSession. */
	protected static final Option OPTION_SESSION_COUNT;

	/** {@link Option} for the attribute of target SessionContainerMoMBean name in the web engine. */
	protected static final Option OPTION_TARGET_MANAGER;

	/** {@link Option} for the attribute of session id. */
	protected static final Option OPTION_TARGET_ID;

	/** {@link Option} for the option used for specifying the output format. */
	protected static final Option OPTION_OUTPUT_SIMPLE;

	/** {@link Option} for only listing inactive HttpSession instance */
	protected static final Option OPTION_INACTIVE_ONLY;

	static {
		// These Option instances are static and shared by every instance of the command. Each
		// builder group must end with create() before the next group starts.
		OptionBuilder.withLongOpt(OPTION_NAME_COUNT);
		OptionBuilder.withDescription(OPTION_DES_COUNT);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(OPTION_ARG_COUNT);
		OPTION_SESSION_COUNT = OptionBuilder.create(OPTION_SHORT_COUNT);

		OptionBuilder.withLongOpt(OPTION_NAME_TARGET);
		OptionBuilder.withDescription(OPTION_DES_TARGET);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(OPTION_ARG_TARGET);
		OPTION_TARGET_MANAGER = OptionBuilder.create(OPTION_SHORT_TARGET);

		OptionBuilder.withLongOpt(OPTION_NAME_ID);
		OptionBuilder.withDescription(OPTION_DES_ID);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(OPTION_ARG_ID);
		OPTION_TARGET_ID = OptionBuilder.create(OPTION_SHORT_ID);

		OptionBuilder.withLongOpt(OPTION_NAME_SIMPLE);
		OptionBuilder.withDescription(OPTION_DES_SIMPLE);
		OPTION_OUTPUT_SIMPLE = OptionBuilder.create(OPTION_SHORT_SIMPLE);

		// This option has no short form, so its option name is "inactive" and it is queried by
		// that name.
		OptionBuilder.withDescription(OPTION_DES_INACTIVE);
		OPTION_INACTIVE_ONLY = OptionBuilder.create(OPTION_NAME_INACTIVE);
	}

	private static final String COLUMN_COUNT = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106101);
	private static final String COLUMN_ID = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106102);
	private static final String COLUMN_CREATION_TIME = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106103);
	private static final String COLUMN_LAST_ACCESSED = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106104);
	private static final String COLUMN_IDLE_TIME = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106105);
	private static final String COLUMN_MAX_INACTIVE_TIME = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106106);
	private static final String COLUMN_ATTRIBUTE_NAMES = getMessage(JeusMessage_SessionCommands.ListSessionCommand_106107);

	private static final String[] COLUMNS_RESULT = {
			COLUMN_COUNT,
			COLUMN_ID,
			COLUMN_CREATION_TIME,
			COLUMN_LAST_ACCESSED,
			COLUMN_IDLE_TIME,
			COLUMN_MAX_INACTIVE_TIME,
			COLUMN_ATTRIBUTE_NAMES
	};

	/* (non-Javadoc)
	 * @see AbstractSessionCommand#getOptions()
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();

		// The -server option exists, and is required, only on the admin server.
		if (isAdminServer()) {
			Option server = new Option("server", true, OPTION_DES_SERVER);
			server.setArgName(ARGUMENT_DES_SERVER);
			server.setRequired(true);
			options.addOption(server);
		}

		options.addOption(OPTION_OUTPUT_SIMPLE);
		options.addOption(OPTION_SESSION_COUNT);
		options.addOption(OPTION_TARGET_MANAGER);
		options.addOption(OPTION_TARGET_ID);
		options.addOption(OPTION_INACTIVE_ONLY);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String getName() {
		return "list-session";
	}

	@Override
	public String[] getAliases() {
		return new String[] {"lisession", "lss"};
	}

	/* (non-Javadoc)
	 * @see AbstractSessionCommand#getSimpleDescription()
	 */
	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_SessionCommands.SessionCommands_106000);
	}

	/* (non-Javadoc)
	 * @see AbstractSessionCommand#run(CommandLine, ConsoleContext)
	 */
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		result.setTemplate(TableTemplate.class.getName());
		List<TabularData> tables = new ArrayList<>();

		String serverName = getTargetName(cli);

		try {
			//check and get the webEngine mbean.
			WebEngineMoMBean webEngineMBean = getWebEngineMBean(serverName);
			String webEngineName = webEngineMBean.getObjectName().getKeyProperty("name");

			// hasOption is checked by short name and the value read by long name; both resolve to
			// the same option. A non-numeric value makes parseInt throw, which reaches
			// handleThrowable. Zero or negative values are passed on unchanged.
			int count = cli.hasOption(OPTION_SHORT_COUNT) ? Integer.parseInt(cli.getOptionValue(OPTION_NAME_COUNT)) : DEFAULT_COUNT;
			// A null id means up to count sessions are listed per container rather than a single
			// session.
			String id = cli.hasOption(OPTION_SHORT_ID) ? cli.getOptionValue(OPTION_NAME_ID) : null;

			//get the target manager list.
			List<SessionContainerMoMBean> managers = new ArrayList<>();
			if (cli.hasOption(OPTION_SHORT_TARGET)) {
				SessionContainerMoMBean sessionContainerMoMBean = getSessionContainerMoMBean(serverName, cli.getOptionValue(OPTION_NAME_TARGET));
				// An unknown target name gives no container, so the no-manager table is shown.
				if (sessionContainerMoMBean != null) {
					managers.add(sessionContainerMoMBean);
				}
			} else {
				List<SessionContainerMoMBean> sessionContainerMoMBeanList = getSessionContainerMoMBeanList(serverName);
				if (sessionContainerMoMBeanList != null) {
					managers.addAll(sessionContainerMoMBeanList);
				}
			}

			//check the manager is empty.
			if (managers.isEmpty()) {
				tables.add(getErrorTabularByNoManager(webEngineName));
			} else {
				// Tables are added only after the whole list is built, so after an exception the
				// result carries an empty list.
				tables.addAll(getTabularSessionData(webEngineName, managers, count, id, cli.hasOption(OPTION_NAME_SIMPLE), cli.hasOption(OPTION_NAME_INACTIVE)));
			}
		} catch (Throwable t) {
			handleThrowable(t);
		}

		result.setData(tables);

		return result;
	}

	/**
	 * gets the {@link List} of {@link TabularData} show the information of the {@link HttpSession}.
	 *
	 * @param webEngineName name of the web engine.
	 * @param managers list of {@link SessionContainerMoMBean} to show the infromation.
	 * @param count maximum count of {@link HttpSession}.
	 * @param id specific session id. (if not null, only 1 {@link HttpSession} will be returned).
	 * @param simple whether simple output or detailed output.
	 * @param inactive only return inactive {@link HttpSession}.
	 * @return {@link List} of {@link TabularData}.
	 *
	 * @see SessionContainerMoMBean
	 * @see HttpSession
	 * @see TabularData
	 */
   private List<TabularData> getTabularSessionData(String webEngineName, List<SessionContainerMoMBean> managers, int count, String id, boolean simple, boolean inactive) {
	    List<TabularData> tabularData = new ArrayList<>();

		// Every container gets its own table, even when it holds no sessions.
		managers.forEach((manager) -> {//for each manager, makes the rows.
			TabularData table = new TabularData();

			String managerName = manager.getObjectName().getKeyProperty("name");

			table.setTitle(getMessage(JeusMessage_SessionCommands.ListSessionCommand_106302, webEngineName));
			table.setHeader(getMessage(JeusMessage_SessionCommands.ListSessionCommand_106303, managerName));

			//get target session list.
			List<HttpSession> monitorableSessions = getSessions(manager, id, count, inactive);

			//when session list is empty.
			if(monitorableSessions.isEmpty()) {
				table.setDisplayNames(new String[]{getMessage(JeusMessage_SessionCommands.General_20)});
				table.addRow(getMessage(JeusMessage_SessionCommands.ListSessionCommand_106401));
			} else {
				table.setDisplayNames(COLUMNS_RESULT);

				//create rows.
				List<List<String>> rows = createRows(simple,monitorableSessions);
				rows.forEach(table::addRow);

				// The footer shows the requested limit, not the number of rows. With count 100 and
				// 3 sessions it still shows 100; with an id it shows 1.
				table.setFooter(getMessage(JeusMessage_SessionCommands.ListSessionCommand_106304, id != null ? 1 : count));
			}

			tabularData.add(table);
		});

		return tabularData;
	}

   /**
    * gets the {@link List} of {@link HttpSession}.
    *
    * @param manager {@link SessionContainerMoMBean} for getting the {@link HttpSession}.
    * @param id specific session id. (if not null, only 1 {@link HttpSession} will be returned).
    * @param count maximum count of {@link HttpSession}.
    * @param inactive only return inactive {@link HttpSession}.
    * @return {@link List} of {@link HttpSession}.
    *
    * @see SessionContainerMoMBean
    * @see HttpSession
    */
   private List<HttpSession> getSessions(SessionContainerMoMBean manager, String id, int count, boolean inactive) {
	   List<HttpSession> monitorableSessions = new ArrayList<>();

	   if (id != null) {
		   HttpSession session = manager.getMonitorableSession(id);

		   if (session != null) {
			   monitorableSessions.add(session);
		   }
	   } else {
		   // The second argument is the negation of the inactive flag, so it is true when
		   // -inactive is absent.
		   List<HttpSession> sessions = manager.getMonitorableSessions(count, !inactive);

		   if (sessions != null) {
			   monitorableSessions.addAll(sessions);
		   }
	   }

	   return monitorableSessions;
   }

   /**
    * creates {@link List} of rows which has session information.
    *
    * @param simple wheter is simple format or detailed format.
    * @param sessions list of {@link HttpSession}.
    * @return {@link List} of rows.
    *
    * @see HttpSession
    */
   private List<List<String>> createRows(boolean simple, List<HttpSession> sessions) {
	   // Read once so every row's idle time is measured from the same instant.
	   final long currentTime = System.currentTimeMillis();
	   // The simple format drops the year. SimpleDateFormat is not thread-safe, so it is created
	   // per call and not kept as a shared static.
	   final SimpleDateFormat dateFormat = simple?new SimpleDateFormat("MM-dd HH:mm:ss"): new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	   List<List<String>> rows = new ArrayList<>();

	   // Row numbers start at 1.
	   int sessionCount = 1;

	   for(HttpSession session : sessions) {
		   List<String> row = createRow(sessionCount, simple, currentTime, dateFormat, session);

		   rows.add(row);

		   sessionCount++;
	   }

	   return rows;
   }

   /**
    * creates the row in table
    *
    * @param sessionCount sequence number of the row.
    * @param simple whether the session id is shortened.
    * @param currentTime time used to compute the idle time.
    * @param dateFormat format of the creation and last accessed time.
    * @param session {@link HttpSession} to show.
    *
    * @return List of String
    *
    * @see HttpSession
    */
   private List<String> createRow(int sessionCount, boolean simple, long currentTime, SimpleDateFormat dateFormat, HttpSession session) {
	   List<String> row = new ArrayList<>();

	   row.add(String.valueOf(sessionCount));

	   if(simple) {
		   // Simple mode keeps the first 20 characters of the ID. An ID shorter than 20 characters
		   // makes substring throw StringIndexOutOfBoundsException.
		   row.add(session.getId().substring(0, 20));
	   } else {
		   row.add(session.getId());
	   }

	   long lastAccessTime = session.getLastAccessedTime();
	   // Whole seconds since last access, truncated. For example, 2500 ms becomes 2 sec.
	   long idleTime = (currentTime - lastAccessTime) / 1000;

	   row.add(dateFormat.format(new Date(session.getCreationTime())));
	   row.add(dateFormat.format(new Date(lastAccessTime)));
	   row.add(idleTime + " sec");
	   // Per the servlet API, this interval is already in seconds. A negative value means the
	   // session never times out.
	   row.add(session.getMaxInactiveInterval() + " sec");

	   Enumeration<String> attributes = session.getAttributeNames();

	   // A null attribute enumeration is shown as the "*Passivated" marker instead of a list.
	   if (attributes == null) {
		   row.add("*Passivated");
	   } else {
		   // Prints the names as a bracketed list, for example "[a, b]"; an empty enumeration
		   // prints "[]".
		   row.add(Collections.list(attributes).toString());
	   }

	   return row;
   }

    /**
     * Returns the {@link TabularData} to be given error message when no {@link SessionContainerMoMBean} is found.
     *
     * @param webEngineName name of the web engine.
     * @return the error {@link TabularData}.
     * @see #getTabularSessionData(String, List, int, String, boolean, boolean)
     */
	private TabularData getErrorTabularByNoManager(String webEngineName) {
		// Uses the same title as the normal per-container tables, but with a single message row.
		TabularData table = new TabularData();
		table.setTitle(getMessage(JeusMessage_SessionCommands.ListSessionCommand_106302, webEngineName));
		table.setDisplayNames(new String[]{getMessage(JeusMessage_SessionCommands.General_20)});
		table.addRow(getMessage(JeusMessage_SessionCommands.General_07));

		return table;
	}

	/**
	 * Returns the {@link TabularData} to be given error message.
	 *
	 * @param errorMessage message to describe the error.
	 * @return the error message TabularData
	 * @see TabularData
	 */
	public TabularData getCommandErrorMessage(String errorMessage) {
		TabularData table = new TabularData();
		table.setTitle(getMessage(JeusMessage_SessionCommands.ListSessionCommand_106301));
		table.setDisplayNames(new String[]{getMessage(JeusMessage_SessionCommands.General_21)});
		table.addRow(errorMessage);

		return table;
	}
}
