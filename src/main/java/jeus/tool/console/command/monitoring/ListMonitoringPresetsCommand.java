/*
 * Shows every monitoring preset in the domain's monitoring.xml as a table. run loads the presets
 * and turns each one into a row of id, name and description. Each row also holds a nested table of
 * the preset's statistics, with one row per object name and statistic name. A missing file yields
 * an empty table with a message instead of an error, while other load failures become
 * CommandExceptions.
 */
package jeus.tool.console.command.monitoring;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jeus.monitoring.Preset;
import jeus.monitoring.PresetConfigurationFileManager;
import jeus.monitoring.StatInfo;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_MonitoringCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.xml.sax.SAXException;

public class ListMonitoringPresetsCommand implements Command {


    @Override
    public Options getOptions() {
        // The Options set is empty, so the command accepts no arguments.
        return new Options();
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        String domainConfigDir = JeusEnvironment.currentDomain().getConfigDirPath();
        String presetConfigurationFilePath = domainConfigDir + File.separator + "monitoring.xml";

        TabularData presetTable = new TabularData();
        // These are the column headers for the preset table. The rows below put their keys in the
        // same order: id, name, description, stats.
        presetTable.setDisplayNames(new int[]{
          JeusMessage_MonitoringCommands.Common_06,
          JeusMessage_MonitoringCommands.Common_07,
          JeusMessage_MonitoringCommands.Common_08,
          JeusMessage_MonitoringCommands.Common_09
        });

        List<Preset> presets = null;
        try {
            presets = PresetConfigurationFileManager.getInstance().loadConfiguration(presetConfigurationFilePath);
        } catch (FileNotFoundException e) {
            result.setMessage(JeusMessage_MonitoringCommands.Common_05);
            result.setTable(presetTable);
            result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
            return result;
        } catch (IOException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        } catch (ParserConfigurationException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        } catch (SAXException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        }

        // A null list from loadConfiguration is treated like an empty one: the table is returned
        // with headers and no rows.
        if (presets != null) {
            for (Preset preset : presets) {
                // LinkedHashMap keeps the keys in insertion order, the same order as the headers
                // above.
                LinkedHashMap<String, Object> presetRow = new LinkedHashMap<String, Object>();
                presetRow.put("id", preset.getId());
                presetRow.put("name", preset.getName());
                presetRow.put("description", preset.getDescription());

                // Each preset gets its own nested table. A preset with two statistics shows two
                // sub-rows under its row, and one with none shows an empty sub-table.
                TabularData statInfoTable = new TabularData();
                statInfoTable.setDisplayNames(new int[]{
                        JeusMessage_MonitoringCommands.Common_10,
                        JeusMessage_MonitoringCommands.Common_11
                });

                for (StatInfo statInfo : preset.getStatInfos()) {
                    LinkedHashMap<String, Object> statInfoRow = new LinkedHashMap<String, Object>();
                    statInfoRow.put("objectName", statInfo.getObjectName());
                    statInfoRow.put("statName", statInfo.getStatisticName());
                    statInfoTable.addRow(statInfoRow);
                }

                // The nested table is stored as the value of the "stats" cell.
                presetRow.put("stats", statInfoTable);
                presetTable.addRow(presetRow);
            }
        }

        result.setTable(presetTable);
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "list-monitoring-presets";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.ListPresets_01);
    }

    @Override
    @Deprecated
    public String getDetailedDescription() {
        return null;
    }

    @Override
    public String getTemplateName() {
        return null;
    }
}
