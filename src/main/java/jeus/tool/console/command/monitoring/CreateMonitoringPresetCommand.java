/*
 * Adds a monitoring preset to the domain's monitoring.xml. run loads the existing presets from the
 * config directory, appends one built from -name, -description and -stats, and writes the whole
 * list back. A missing file is treated as an empty list, so the first preset creates the file. Any
 * other load or write failure becomes a CommandException with a fixed message code. Only -name is
 * required.
 */
package jeus.tool.console.command.monitoring;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import jeus.monitoring.Preset;
import jeus.monitoring.PresetConfigurationFileManager;
import jeus.monitoring.PresetUtils;
import jeus.monitoring.StatInfo;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_MonitoringCommands;
import jeus.tool.console.model.Result;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.xml.sax.SAXException;

public class CreateMonitoringPresetCommand implements Command {
    /**
     * These option names are instance fields shared by getOptions and run, and they must match for
     * getOptionValue to find the values.
     */
    final String NAME_OPT = "name";
    final String DESC_OPT = "description";
    final String STATS_OPT = "stats";

    @Override
    public Options getOptions() {
        Options options = new Options();

        Option name = new Option(NAME_OPT, true, ConsoleMessageBundle.getMessage(
          JeusMessage_MonitoringCommands.Create_01
        ));
        name.setRequired(true);
        name.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_27));

        Option description = new Option(DESC_OPT, true, ConsoleMessageBundle.getMessage(
          JeusMessage_MonitoringCommands.Create_02
        ));
        description.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_28));

        // This option is created without an argument. setArgs(UNLIMITED_VALUES) then lets -stats
        // take any number of values, split on spaces by setValueSeparator.
        Option stats = new Option(STATS_OPT, ConsoleMessageBundle.getMessage(
          JeusMessage_MonitoringCommands.Create_03
        ));
        stats.setArgName(ConsoleMessageBundle.getMessage(
          JeusMessage_MonitoringCommands.Common_29
        ));

        stats.setArgs(Option.UNLIMITED_VALUES);
        stats.setValueSeparator(' ');

        options.addOption(name);
        options.addOption(description);
        options.addOption(stats);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // The path is resolved against the domain that is current when the command runs, giving
        // <config dir>/monitoring.xml.
        String domainDir = JeusEnvironment.currentDomain().getConfigDirPath();
        String presetConfigFilePath = domainDir + File.separator + "monitoring.xml";

        Result result = new Result();
        result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");

        String name = cli.getOptionValue(NAME_OPT);
        String description = cli.getOptionValue(DESC_OPT);
        // getOptionValues returns null when -stats is absent, and that null is passed unchanged to
        // getStatInfos.
        String[] stats = cli.getOptionValues(STATS_OPT);

        List<Preset> presets = null;

        try {
            presets = PresetConfigurationFileManager.getInstance().loadConfiguration(presetConfigFilePath);
        } catch (FileNotFoundException e) {
            presets = new ArrayList<Preset>();
        } catch (IOException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        } catch (ParserConfigurationException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        } catch (SAXException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        }
        PresetUtils presetUtils = PresetUtils.getInstance();
        if (presets != null) {
            // The new id comes from PresetUtils rather than from the loaded list, and the new
            // preset is appended after the existing ones.
            Long id = presetUtils.getPresetId();
            Set<StatInfo> statInfos = presetUtils.getStatInfos(stats);
            Preset preset = new Preset(id, name, description, statInfos);
            presets.add(preset);
        }

        try {
            // The full list, the old presets plus the new one, is written back and replaces the
            // file's previous content.
            PresetConfigurationFileManager.getInstance().writeConfiguration(presets, presetConfigFilePath);
        } catch (ParserConfigurationException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[]{e});
        } catch (SAXException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[]{e});
        } catch (IOException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[]{e});
        } catch (TransformerException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[]{e});
        }

        // The success message names the preset by its -name value.
        result.setMessage(ConsoleMessageBundle.getMessage(
                JeusMessage_MonitoringCommands.Create_04, name
        ));
        return result;
    }

    @Override
    public String[] getAliases() {
        // The empty array means this command has no aliases.
        return new String[0];
    }

    @Override
    public String getName() {
        return "create-monitoring-preset";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(
                JeusMessage_MonitoringCommands.Create_05
        );
    }

    @Override
    public String getTemplateName() {
        return null;
    }

    @Override
    @Deprecated
    public String getDetailedDescription() {
        return null;
    }
}
