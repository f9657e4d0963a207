/*
 * Console command that removes sessions idle beyond a given timeout from every session container
 * of one server's web engine and reports counts before and after. run validates the required time
 * option and turns each validation failure into a one-row error table instead of throwing; a valid
 * value goes to getCommandResult. That method first sorts the containers into standard and
 * distributed groups and only then runs removal. It builds one table per group, with rows taken
 * from maps keyed by the column display names. The two execute methods read the counts, call
 * removeTimeExceededSession, and read the counts again.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.management.j2ee.servlet.SessionContainerMoMBean;
import jeus.management.j2ee.servlet.SessionContainerStatsImpl;
import jeus.management.j2ee.servlet.SessionRouterStatsImpl;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.sessionmanager.distributed.DistributedSessionServerInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Removes sessions whose idle time exceeded the given timeout.
 */
public class RemoveSessionCommand extends AbstractSessionCommand {
	/**
	 * Option, Argument Name
	 */
	private static final String OPTION_SHORT_TIME      = "time";
	/**
	 * The option has the short name time and the long name timeout; commons-cli resolves the
	 * long-name lookups in run for either form.
	 */
	private static final String OPTION_NAME_TIME       = "timeout";
	private static final String OPTION_ARG_NAME_TIME   = "int timeout(min)";
	private static final String OPTION_DES_TIME        = getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105001);

	/**
	 * Execute Result Column Name
	 */
	private static final String COLUMN_SESSION_NAME             = getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105101);
	private static final String COLUMN_SESSION_ACTIVE           = getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105102);
	private static final String COLUMN_SESSION_PASSIVATED       = getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105103);
	private static final String COLUMN_SESSION_REMOVED          = getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105104);
	private static final String COLUMN_SESSION_AFTER_ACTIVE     = getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105105);
	private static final String COLUMN_SESSION_AFTER_PASSIVATED = getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105106);
	
	/**
	 * Execute Result Columns
	 */
	private static final String[] COLUMNS_RESULT_STANDARD = { 
		COLUMN_SESSION_NAME, COLUMN_SESSION_ACTIVE, COLUMN_SESSION_REMOVED, COLUMN_SESSION_AFTER_ACTIVE
	};
	/**
	 * Column order of each table; getCommandResult builds each row by looking up these names in
	 * the map an execute method returns, so every name listed must be a key that method puts, and
	 * the distributed table adds passivated counts before and after.
	 */
	private static final String[] COLUMNS_RESULT_DISTRIBUTED = {
		COLUMN_SESSION_NAME, COLUMN_SESSION_ACTIVE, COLUMN_SESSION_PASSIVATED, COLUMN_SESSION_REMOVED, COLUMN_SESSION_AFTER_ACTIVE, COLUMN_SESSION_AFTER_PASSIVATED
	};

	@Override
    public Options getOptions() {
		Options options = new Options();
		// When isAdminServer() is true, -server is added as a required option; otherwise it is not
		// offered at all.
		if(isAdminServer()) {
			Option oserver = new Option("server", true, OPTION_DES_SERVER);
			oserver.setArgName(ARGUMENT_DES_SERVER);
			oserver.setRequired(true);
	        options.addOption(oserver);
		}
       
        Option otime = new Option(OPTION_SHORT_TIME, true, OPTION_DES_TIME);
        otime.setArgName(OPTION_ARG_NAME_TIME);
        otime.setLongOpt(OPTION_NAME_TIME);
        // Marked required, so commons-cli parsing already rejects a command line without it; run
        // still checks and reports a missing value as an error table.
        otime.setRequired(true);
        options.addOption(otime);

		return options;
	}
	
	@Override
	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		List<TabularData> tables = new ArrayList<TabularData>();
		result.setData(tables);
		
		String serverName = getTargetName(cli);
		
		try {
			WebEngineMoMBean webEngineMeanBean = getWebEngineMBean(serverName);
			// The web engine's name key property is used only in the titles of the result tables.
			String webEngineName = webEngineMeanBean.getObjectName().getKeyProperty("name");
			
			if ( !cli.hasOption(OPTION_NAME_TIME) && !cli.hasOption(OPTION_SHORT_TIME) ) {
				tables.add(getErrorRemoveTimeExceededSessionCommand(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105203)));
			}
			else {
				String optionValue = cli.getOptionValue(OPTION_NAME_TIME);
				
				try {
					// Integer.valueOf throws NumberFormatException on non-numeric or
					// out-of-int-range text, reported below as an error row quoting the raw value;
					// zero and negatives get their own error, so -timeout 0 yields one error table
					// and no container is touched.
					int timeSec = Integer.valueOf(optionValue);					
					if (timeSec <= 0) {			
						tables.add(getErrorRemoveTimeExceededSessionCommand(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105205)));						
					} else {
						tables.addAll(getCommandResult(serverName, webEngineName, timeSec));
					}
				} catch (NumberFormatException numberFormatException) {
					tables.add(getErrorRemoveTimeExceededSessionCommand(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, optionValue)));					
				}
			}	
		} catch (Throwable e) {
			// Failures from the MBean lookups or from removal are passed to handleThrowable rather
			// than thrown from here.
			handleThrowable(e);
		}
		
		result.setTemplate(TableTemplate.class.getName());
		return result;
	}
	
	/**
	 * timeMin is the integer from the time option, passed unchanged to each container's
	 * removeTimeExceededSession.
	 */
	private List<TabularData> getCommandResult(String targetServer, String webEngineName, int timeMin) throws Exception {
		List<TabularData> tables = new ArrayList<TabularData>();
		List<SessionContainerMoMBean> sessionContainerMoMBeanList = getSessionContainerMoMBeanList(targetServer);
		
		// A null or empty container list gives one informational table and no removal.
		if (sessionContainerMoMBeanList == null || sessionContainerMoMBeanList.isEmpty()) {
			TabularData table = new TabularData();
			table.setTitle(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105201, webEngineName));
			table.setDisplayNames(new String[] {getMessage(JeusMessage_SessionCommands.General_20)});
			table.addRow(getMessage(JeusMessage_SessionCommands.General_07));
			tables.add(table);
			return tables;
		}
		
		List<SessionContainerMoMBean> standardContainers = new ArrayList<SessionContainerMoMBean>();
		List<SessionContainerMoMBean> distributedContainers = new ArrayList<SessionContainerMoMBean>();
		// Classification finishes before any removal, so a container of any type other than 1 or 3
		// returns a single error table before any session in any container is removed.
		for (SessionContainerMoMBean sessionContainerMoMBean : sessionContainerMoMBeanList) {
			int type = sessionContainerMoMBean.getContainerType();
			
			// container type 1: standard, 3: distributed
			if ( type == 1 )
				standardContainers.add(sessionContainerMoMBean);
			else if ( type == 3 )
				distributedContainers.add(sessionContainerMoMBean);
			else {
				TabularData table = new TabularData();
				table.setTitle(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105002, webEngineName));
				table.setDisplayNames(new String[] {getMessage(JeusMessage_SessionCommands.General_08)});
				table.addRow(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105202));
				tables.add(table);
				return tables;		
			}
		}
		
		// One row per standard container; the footer that repeats the timeout is set on each pass
		// with the same text.
		if (!standardContainers.isEmpty()) { 
			TabularData table = new TabularData();
			table.setTitle(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105003, webEngineName));
			table.setDisplayNames(COLUMNS_RESULT_STANDARD);
			for (SessionContainerMoMBean standardMoMBean : standardContainers) {
				Map<String, Object> sessionInfo = executeRemovalCommandOnStandard(standardMoMBean, timeMin);
				ArrayList row = new ArrayList();
				for (String columnName : COLUMNS_RESULT_STANDARD) {
					row.add(getStringResult(sessionInfo, columnName));
				}
				table.addRow(row);
				table.setFooter(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105204, timeMin)); 
			}
			tables.add(table);
		}
		
		// Distributed containers go in a separate table whose extra columns hold passivated
		// counts.
		if (!distributedContainers.isEmpty()) {
			TabularData table = new TabularData();
			table.setTitle(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105004, webEngineName));
			table.setDisplayNames(COLUMNS_RESULT_DISTRIBUTED);
			for (SessionContainerMoMBean distributedMoMBean : distributedContainers) {
				Map<String, Object> sessionInfo = executeRemovalCommandOnDistributed(distributedMoMBean, timeMin);			
				ArrayList row = new ArrayList();
				for (String columnName : COLUMNS_RESULT_DISTRIBUTED) {
					row.add(getStringResult(sessionInfo, columnName));
				}
				table.addRow(row);	
				table.setFooter(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105204, timeMin)); 
			}
			tables.add(table);
		}
		
		return tables;
	}
	
	/**
	 * The before counts are read ahead of removeTimeExceededSession, and the after counts come
	 * from a second getstats call rather than the first stats object; the row is named by the
	 * distributed server info's manager scope.
	 */
	private Map<String, Object> executeRemovalCommandOnDistributed(SessionContainerMoMBean sessionContainerMoMBean, int timeMin) {
		SessionRouterStatsImpl stats = (SessionRouterStatsImpl) sessionContainerMoMBean.getstats();
		DistributedSessionServerInfo info = sessionContainerMoMBean.getDistributedServerInfo();

		Map<String, Object> sessionInfo = new HashMap<String, Object>();
		sessionInfo.put(COLUMN_SESSION_NAME, info.getManagerScope());
		sessionInfo.put(COLUMN_SESSION_ACTIVE, stats.getLocalSessionCount().getCount());
		sessionInfo.put(COLUMN_SESSION_PASSIVATED, stats.getPassivatedSessionCount().getCount());
		sessionInfo.put(COLUMN_SESSION_REMOVED, sessionContainerMoMBean.removeTimeExceededSession(timeMin));
		
		stats = (SessionRouterStatsImpl) sessionContainerMoMBean.getstats();
		sessionInfo.put(COLUMN_SESSION_AFTER_ACTIVE, stats.getLocalSessionCount().getCount());				
		sessionInfo.put(COLUMN_SESSION_AFTER_PASSIVATED, stats.getPassivatedSessionCount().getCount());
		
		return sessionInfo;
	}
	
	/**
	 * Runs the same read, remove and read sequence for a standard container, named by its object
	 * name's name key, with no passivation columns; its stats are cast to
	 * SessionContainerStatsImpl.
	 */
	private Map<String, Object> executeRemovalCommandOnStandard(SessionContainerMoMBean sessionContainerMoMBean, int timeMin) {
		SessionContainerStatsImpl stats = (SessionContainerStatsImpl) sessionContainerMoMBean.getstats();

		Map<String, Object> sessionInfo = new HashMap<String, Object>();
		sessionInfo.put(COLUMN_SESSION_NAME, sessionContainerMoMBean.getObjectName().getKeyProperty("name"));
		sessionInfo.put(COLUMN_SESSION_ACTIVE, stats.getLocalSessionCount().getCount());
		sessionInfo.put(COLUMN_SESSION_REMOVED, sessionContainerMoMBean.removeTimeExceededSession(timeMin));
		
		stats = (SessionContainerStatsImpl) sessionContainerMoMBean.getstats();
		sessionInfo.put(COLUMN_SESSION_AFTER_ACTIVE, stats.getLocalSessionCount().getCount());		
		
		return sessionInfo;
	}
	
	/**
	 * Builds the one-column error table that run uses for a missing, non-numeric or non-positive
	 * time value; the message becomes its only row.
	 */
	public TabularData getErrorRemoveTimeExceededSessionCommand(String errorMessage) {
		TabularData table = new TabularData();
		table.setTitle(getMessage(JeusMessage_SessionCommands.RemoveSessionCommand_105201));
		table.setDisplayNames(new String[] {getMessage(JeusMessage_SessionCommands.General_21)});
		table.addRow(errorMessage);
		return table;
	}

	public String[] getAliases() {
		return new String[] { "rmsession", "rms" };
	}

	public String getName() {
		return "remove-session";
	}

	public String getSimpleDescription() {
		return getMessage(JeusMessage_SessionCommands.SessionCommands_105000);
	}
}
