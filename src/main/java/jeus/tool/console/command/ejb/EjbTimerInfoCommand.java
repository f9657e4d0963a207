/*
 * Shows EJB timer information for one server in table form. With no option it lists each module
 * that holds timers and its per-bean timer counts. With a module it lists that module's timers;
 * with all it lists the timers of every such module, one table each. run picks the case, queries
 * the engine MBean and hands the collections to the two print helpers, which build TabularData
 * tables on the result. The detail option adds bean, method and schedule columns.
 */
package jeus.tool.console.command.ejb;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.ejb.timer.EJBModuleInformation;
import jeus.ejb.timer.TimerMonitoringInformation;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EJBCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.properties.JeusProperties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class EjbTimerInfoCommand extends AbstractEJBCommand {
	/**
	 * Shared formatter for next expiration times, built once at class load. The default locale is
	 * used unless the web admin locale property is set.
	 */
	protected static DateFormat dateFormat;

	static {
		if (JeusProperties.WEBADMIN_DEFAULT_LOCALE == null) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd (E) a hh:mm:ss z");
		} else {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd (E) a hh:mm:ss z", new Locale(JeusProperties.WEBADMIN_DEFAULT_LOCALE));
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public Options getOptions() {
		Options options = super.getServerOption();

		OptionGroup optionGroup = new OptionGroup();
		{
			OptionBuilder.withArgName("module-id");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._11));
			optionGroup.addOption(OptionBuilder.create(OPTION_NAME_MODULE_NAME));
		}
		{
			optionGroup.addOption(new Option(OPTION_NAME_LIST_ALL, false, ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._10)));
		}
		// Module and all are mutually exclusive within the group, and the group is optional, so
		// giving neither selects the module summary.
		options.addOptionGroup(optionGroup);

		// Detail sits outside the group, so it can be combined with either choice; the module
		// summary ignores it.
		options.addOption(OPTION_NAME_DETAIL, false, ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._09));
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "ejbtimerinfo", "timerinfo", "scheduler" };
	}

	@Override
	public String getName() {
		return "ejb-timer-info";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._08);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// Called before any query so that a managed server always reports on itself.
		EJBGroupOptionParser optionParser = new EJBGroupOptionParser(cli).invoke();
		String targetServerName = optionParser.getTargetServerName();
		String targetModuleName = optionParser.getTargetModuleName();

		try {
			if (cli.hasOption(OPTION_NAME_MODULE_NAME)) {
				EJBEngineInternalMBean ejbEngineMbean = getEJBEngineMoMBean(targetServerName);
				Collection<TimerMonitoringInformation> informationList = ejbEngineMbean.queryTimerList(targetModuleName);

				// An empty list for the named module is reported as an error rather than as an
				// empty table.
				if (informationList.isEmpty()) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._05));
				}
				printTimerInformation(result, informationList, targetModuleName, cli.hasOption(OPTION_NAME_DETAIL));
			} else if (cli.hasOption(OPTION_NAME_LIST_ALL)) {
				EJBEngineInternalMBean ejbEngineMbean = getEJBEngineMoMBean(targetServerName);
				Collection<EJBModuleInformation> moduleInfos = ejbEngineMbean.queryTimerContainedEJBModules();

				if (moduleInfos.isEmpty()) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._07));
				}
				// The list is set on the result before the loop because printTimerInformation
				// appends each module's table to it.
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._16, targetServerName));
				List<TabularData> data = new ArrayList<TabularData>();
				result.setData(data);
				for (EJBModuleInformation moduleInfo : moduleInfos) {
					Collection<TimerMonitoringInformation> informationList = ejbEngineMbean.queryTimerList(moduleInfo.getModuleId());
					// One module without timers aborts the whole listing with an error, discarding
					// the tables already built.
					if (informationList.isEmpty()) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._06));
					}
					printTimerInformation(result, informationList, moduleInfo.getModuleId(), cli.hasOption(OPTION_NAME_DETAIL));
				}
			} else {
				EJBEngineInternalMBean ejbEngineMbean = getEJBEngineMoMBean(targetServerName);
				Collection<EJBModuleInformation> moduleInfos = ejbEngineMbean.queryTimerContainedEJBModules();
				if (moduleInfos.isEmpty()) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._07));
				}
				printModuleInformation(result, moduleInfos);
			}
			return result;
		} catch (CommandException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
	}

	/**
	 * Builds one two-column table per module, giving each bean name and its timer count, with rows
	 * sorted by bean name. It replaces any data already on the result.
	 */
	private void printModuleInformation(Result result, Collection<EJBModuleInformation> moduleInfos) {
		List<TabularData> data = new ArrayList<TabularData>();
		result.setData(data);
		result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._12));

		for (EJBModuleInformation moduleInfo : moduleInfos) {
			TabularData resultTable = new TabularData();
			resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._13, moduleInfo.getModuleId()));

			Map<String, Integer> timerCountMap = moduleInfo.getTimerCountInfo();
			List<String> timerList = new ArrayList<String>(timerCountMap.keySet());
			// Sorting a copy of the keys gives a stable row order, whatever the map's own ordering
			// is.
			Collections.sort(timerList);
			for (String beanName : timerList) {
				resultTable.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._14), ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._15) });
				resultTable.addRow(beanName, timerCountMap.get(beanName));
			}

			data.add(resultTable);
		}
	}

	/**
	 * Appends one table for the module to the result's existing data list and fills one row per
	 * timer, in the natural order of the timer information objects.
	 */
	private void printTimerInformation(Result result, Collection<TimerMonitoringInformation> timerInformations, String moduleName, boolean detail) {
		List<TimerMonitoringInformation> sortedList = new ArrayList<TimerMonitoringInformation>(timerInformations);
		Collections.sort(sortedList);

		List<TabularData> data = result.getData();
		TabularData resultTable = new TabularData();
		data.add(resultTable);

		resultTable.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._13, moduleName));

		List<String> columnNames = new ArrayList<String>();
		columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._17));
		// Detail inserts three columns between the id and user info, so a row has six values with
		// detail and three without. The column list and each row must add the same columns in the
		// same order.
		if (detail) {
			columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._14));
			columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._18));
			columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._19));
		}
		columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._20));
		columnNames.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._21));
		resultTable.setDisplayNames(columnNames);

		for (TimerMonitoringInformation info : sortedList) {
			List<Object> columnValues = new ArrayList<Object>();
			columnValues.add(info.getId());
			if (detail) {
				columnValues.add(info.getBeanName());
				columnValues.add(info.getFullMethodName());
				// The schedule column shows the schedule expression when present. Otherwise an
				// interval of 0 gets a fixed message, and any other interval, such as 60000, is
				// passed into a message as its value.
				if (info.getScheduleExpression() != null) {
					columnValues.add(info.getScheduleExpression());
				} else if (info.getIntervalDuration() == 0) {
					columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._22));
				} else {
					columnValues.add(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._23, info.getIntervalDuration()));
				}
			}
			columnValues.add(info.getUserInfo());
			// The next expiration time is taken as epoch milliseconds and printed with the shared
			// formatter.
			columnValues.add(dateFormat.format(new Date(info.getNextExpirationTime())));
			resultTable.addRow(columnValues);
		}
	}
}
