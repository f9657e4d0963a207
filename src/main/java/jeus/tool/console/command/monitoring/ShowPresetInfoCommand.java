/*
 * Looks up one monitoring preset by id in the domain's monitoring.xml and renders it as a nested
 * table: one row holding the preset's id, name and description, plus a sub-table of its statistic
 * entries. When the value flag is given, each entry's object name is parsed, its J2EEServer key
 * picks an MBean server connection, and the live Statistic is fetched and turned into a per-type
 * table by getStatisticTable. A missing config file or an unknown id yields a plain message
 * instead of a table. Read or parse failures, and any failure while fetching a single statistic,
 * abort the whole command with a CommandException.
 */
package jeus.tool.console.command.monitoring;

import static jeus.tool.console.message.JeusMessage_MonitoringCommands.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.BoundaryStatistic;
import javax.management.j2ee.statistics.BoundedRangeStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.TimeStatistic;
import javax.xml.parsers.ParserConfigurationException;

import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.monitoring.Preset;
import jeus.monitoring.PresetConfigurationFileManager;
import jeus.monitoring.StatInfo;
import jeus.monitoring.StatisticInspectorAgency;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_MonitoringCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.xml.sax.SAXException;

public class ShowPresetInfoCommand implements Command {
	final String ID_OPT = "id";
	final String VALUE_OPT = "value";

	public Options getOptions() {
		Options op = new Options();

		// Because id is required and takes one argument, the Commons CLI parser rejects a command
		// line without it before run is reached, so run can read the value directly.
		Option id = new Option(ID_OPT, true, ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.ShowPreset_01));
		id.setRequired(true);
		id.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_26));

		// The value option takes no argument; run only checks whether it is present, and its
		// presence switches on the live statistic lookups.
		Option value = new Option(VALUE_OPT, false, ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.ShowPreset_02));

		op.addOption(id);
		op.addOption(value);

		return op;
	}

	/**
	 * The permission checked for this command is keyed by the command name itself.
	 */
	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext consoleContext) throws CommandException {
		String domainDir = JeusEnvironment.currentDomain().getConfigDirPath();
		String presetConfigFilePath = domainDir + File.separator + "monitoring.xml";
		Result result = new Result();

		// A non-numeric id makes Long.valueOf throw NumberFormatException, which propagates out of
		// run as it is.
		Long id = Long.valueOf(cli.getOptionValue(ID_OPT));
		boolean value = cli.hasOption(VALUE_OPT);

		List<Preset> presets = null;
		boolean isConfigFileExists = true;
		boolean isPresetExists = false;
		try {
			presets = PresetConfigurationFileManager.getInstance().loadConfiguration(presetConfigFilePath);

		} catch (FileNotFoundException e) {
			isConfigFileExists = false;

		} catch (IOException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[] {e});

		} catch (ParserConfigurationException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[] {e});

		} catch (SAXException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[] {e});
		}

		if(!isConfigFileExists) {
			result.setMessage(JeusMessage_MonitoringCommands.Common_05);
			result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
			return result;
		}

		/*
		 * presetInfo = {id, name, description, stats[{objectName, statName, value},,]}
		 */
		TabularData presetInfoTable = new TabularData();
		presetInfoTable.setDisplayNames(new int[] {Common_06, Common_07, Common_08, Common_09});

		// Holds the name of the matching preset for the success message; with duplicate ids it
		// ends up as the name of the last match.
		String presetName = null;
		// The scan does not stop at the first match, so every preset whose id equals the requested
		// one adds its own row to the table.
		for(Preset preset : presets) {
			if(preset.getId().equals(id)) {
				isPresetExists = true;
				presetName = preset.getName();

				LinkedHashMap<String, Object> presetRow = new LinkedHashMap<String, Object>();
				presetRow.put("id", preset.getId());
				presetRow.put("name", presetName);
				presetRow.put("description", preset.getDescription());

				/*
				 * statInfo = {objectName, statName, value}
				 */
				TabularData statInfoTable = new TabularData();
				statInfoTable.setDisplayNames(new int[] {Common_10, Common_11, Common_12, Common_13});

				for(StatInfo statInfo : preset.getStatInfos()) {
					LinkedHashMap<String, Object> statRow = new LinkedHashMap<String, Object>();
					String objectName = statInfo.getObjectName();
					String statName = statInfo.getStatisticName();

					statRow.put("objectName", objectName);
					statRow.put("statName", statName);

					// Without the value flag no MBean connection is opened, and each row carries
					// only objectName and statName.
					if(value) {
						ObjectName objName = null;

						try {
							objName = new ObjectName(objectName);
							// The target server comes from the object name's J2EEServer key, so an
							// entry whose name contains J2EEServer=server1 is read through
							// server1's connection.
							String serverName = objName.getKeyProperty("J2EEServer");
							MBeanServerConnection mbsc = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
							Statistic stat = StatisticInspectorAgency.getInstance().getStatistic(mbsc, objName, statName);

							// The value cell holds a nested table, or null when the lookup
							// returned no statistic.
							statRow.put("value", getStatisticTable(stat));
							
						} catch (MalformedObjectNameException e) {
							// If the object name string itself is malformed, objName is still null
							// when it is passed into the error message.
							throw new CommandException(ShowPreset_05, e, objName, statName);

						} catch (NullPointerException e) {
							throw new CommandException(ShowPreset_05, e, objName, statName);

						} catch (JeusManagementException e) {
							throw new CommandException(ShowPreset_05, e, objName, statName);

						} catch (IOException e) {
							throw new CommandException(ShowPreset_05, e, objName, statName);
						}
					}

					// The row is added whether or not a value was fetched, so the sub-table has
					// one row per StatInfo of the preset.
					statInfoTable.addRow(statRow);
				}

				presetRow.put("stats", statInfoTable);

				presetInfoTable.addRow(presetRow);
			}
		}

		// A table is returned only when at least one preset matched; otherwise the unknown id is
		// echoed in a plain message.
		if(isPresetExists) {
			result.setMessage(JeusMessage_MonitoringCommands.ShowPreset_03, presetName);
			result.setTable(presetInfoTable);

		} else {
			result.setMessage(JeusMessage_MonitoringCommands.Common_04, id);
			result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
		}

		return result;
	}

	/**
	 * Builds a one-row table whose columns depend on the statistic's runtime type; a null
	 * statistic gives null, so the caller's value cell stays empty.
	 */
	private TabularData getStatisticTable(Statistic stat) {
		if(stat == null) 
			return null;

		TabularData statisticTable = new TabularData();

		// These five common columns remain only when the statistic matches none of the five types
		// below, in which case no row is added and an empty table is returned.
		statisticTable.setDisplayNames(new int[] {Common_07, Common_14, Common_08, Common_15, Common_16});

		if(stat instanceof CountStatistic) {
			statisticTable.setTitle("CountStatistic");

			// Each branch replaces the column list so that the display names line up position by
			// position with the values passed to addRow.
			statisticTable.setDisplayNames(new int[] {Common_07, Common_14, Common_08, Common_15, Common_16, Common_17});
			statisticTable.addRow(
					stat.getName(), stat.getUnit(), stat.getDescription(), stat.getStartTime(), stat.getLastSampleTime(),
					((CountStatistic) stat).getCount()
					);

		} else if(stat instanceof TimeStatistic) {
			statisticTable.setTitle("TimeStatistic");

			statisticTable.setDisplayNames(new int[] {Common_07, Common_14, Common_08, Common_15, Common_16, Common_17, Common_18, Common_19, Common_20});
			statisticTable.addRow(
					stat.getName(), stat.getUnit(), stat.getDescription(), stat.getStartTime(), stat.getLastSampleTime(),
					((TimeStatistic)stat).getCount(), ((TimeStatistic)stat).getMinTime(), ((TimeStatistic)stat).getMaxTime(),
					((TimeStatistic)stat).getTotalTime()
					);

		} else if(stat instanceof BoundedRangeStatistic) {
			// This check must come before RangeStatistic and BoundaryStatistic because
			// BoundedRangeStatistic extends both; checking either one first would drop half of its
			// columns.
			statisticTable.setTitle("BoundedRangeStatistic");

			statisticTable.setDisplayNames(new int[] {Common_07, Common_14, Common_08, Common_15, Common_16, Common_21, Common_22, Common_23, Common_24, Common_25});
			statisticTable.addRow(
					stat.getName(), stat.getUnit(), stat.getDescription(), stat.getStartTime(), stat.getLastSampleTime(),
					((BoundedRangeStatistic)stat).getCurrent(), ((BoundedRangeStatistic)stat).getHighWaterMark(), ((BoundedRangeStatistic)stat).getLowWaterMark(),
					((BoundedRangeStatistic)stat).getUpperBound(), ((BoundedRangeStatistic)stat).getLowerBound()
					);

		} else if(stat instanceof RangeStatistic) {
			statisticTable.setTitle("RangeStatistic");

			statisticTable.setDisplayNames(new int[] {Common_07, Common_14, Common_08, Common_15, Common_16, Common_21, Common_22, Common_23});
			statisticTable.addRow(
					stat.getName(), stat.getUnit(), stat.getDescription(), stat.getStartTime(), stat.getLastSampleTime(),
					((RangeStatistic)stat).getCurrent(), ((RangeStatistic)stat).getHighWaterMark(), ((RangeStatistic)stat).getLowWaterMark()
					);

		} else if(stat instanceof BoundaryStatistic) {
			statisticTable.setTitle("BoundaryStatistic");

			statisticTable.setDisplayNames(new int[] {Common_07, Common_14, Common_08, Common_15, Common_16, Common_24, Common_25});
			statisticTable.addRow(
					stat.getName(), stat.getUnit(), stat.getDescription(), stat.getStartTime(), stat.getLastSampleTime(),
					((BoundaryStatistic)stat).getUpperBound(), ((BoundaryStatistic)stat).getLowerBound()
					);
		}

		return statisticTable;
	}

	public String[] getAliases() {
		return new String[0];
	}

	@Override
	public String getName() {
		return "show-preset-info";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.ShowPreset_04);
	}

	@Override
	@Deprecated
	public String getDetailedDescription() {
		return null;
	}

	@Override
	public String getTemplateName() {
		// No fixed template is named here; run sets a template on the Result itself for the
		// message-only outcomes.
		return null;
	}
}
