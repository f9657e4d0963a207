/*
 * Removes a monitoring preset, identified by its numeric id, from the domain's monitoring.xml. run
 * parses -id, loads all presets, removes the matching one, and writes the remaining list back. It
 * then reports whether anything was removed. A missing file ends the command early with a message
 * rather than an error. Parse, load and write failures become CommandExceptions.
 */
package jeus.tool.console.command.monitoring;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import jeus.monitoring.Preset;
import jeus.monitoring.PresetConfigurationFileManager;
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

public class DeleteMonitoringPresetCommand implements Command {

    /**
     * This option name is read by both getOptions and run.
     */
    final String ID_OPT = "id";

    @Override
    public Options getOptions() {
        Options options = new Options();
        Option id = new Option(ID_OPT, true, ConsoleMessageBundle.getMessage(
                JeusMessage_MonitoringCommands.Delete_01
        ));
        id.setRequired(true);
        id.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_26));

        options.addOption(id);
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");

        String domainDir = JeusEnvironment.currentDomain().getConfigDirPath();
        String presetConfigFilePath = domainDir + File.separator + "monitoring.xml";

        Long id = null;
        List<Preset> presets = null;

        try {
            // A non-numeric value such as "abc" fails here with Common_03, before the file is
            // touched.
            id = Long.valueOf(cli.getOptionValue(ID_OPT));
        } catch (NumberFormatException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_03);
        }

        try {
            presets = PresetConfigurationFileManager.getInstance().loadConfiguration(presetConfigFilePath);
        } catch (FileNotFoundException e) {
            // With no file there is nothing to delete, so the command returns normally with
            // Common_05 and writes nothing.
            result.setMessage(JeusMessage_MonitoringCommands.Common_05);
            return result;
        } catch (IOException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        } catch (ParserConfigurationException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        } catch (SAXException e) {
            throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[]{e});
        }
        // The probe carries only the id, so which entry matches depends on Preset.equals.
        // List.remove drops only the first equal element and reports whether it found one.
        boolean isDeleted = presets.remove(new Preset(id, null, null, null));

        try {
            // The file is written back even when nothing was removed, in which case it is
            // rewritten with the same presets.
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

        // Both outcomes report the id. An unknown id such as 42 gives Common_04 rather than an
        // exception.
        if (isDeleted) {
            result.setMessage(JeusMessage_MonitoringCommands.Delete_02, id);
        } else {
            result.setMessage(JeusMessage_MonitoringCommands.Common_04, id);
        }

        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "delete-monitoring-preset";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Delete_03);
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
