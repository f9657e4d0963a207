/*
 * Changes one monitoring preset stored in the domain's monitoring.xml. run parses the id, loads
 * every preset, and on each preset with that id overwrites only the fields whose options were
 * given, then writes the whole list back to the same file and reports the outcome. The file is
 * rewritten even when no preset matched; in that case the message reports the unknown id instead
 * of success. A missing file ends the command with a message before anything is written, while
 * read, parse, write or transform errors fail it with a CommandException.
 */
package jeus.tool.console.command.monitoring;

import static jeus.tool.console.message.JeusMessage_MonitoringCommands.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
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

public class UpdateMonitoringPresetCommand implements Command {
	final String ID_OPT = "id";
	final String NAME_OPT = "name";
	final String DESC_OPT = "description";
	final String STATS_OPT = "stats";

	public Options getOptions() {
		Options op = new Options();

		Option id = new Option(ID_OPT, true, ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Update_01));
		id.setRequired(true);
		id.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_26));

		Option name = new Option(NAME_OPT, true, ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Update_02));
		name.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_27));

		Option desc = new Option(DESC_OPT, true, ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Update_03));
		desc.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_08));

		// stats accepts any number of values, and each argument is also split on spaces, so a
		// single quoted argument can list several entries, each token becoming one entry for
		// PresetUtils.
		Option stats = new Option(STATS_OPT, true, ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Update_04));
		stats.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Common_29));
		stats.setArgs(Option.UNLIMITED_VALUES);
		stats.setValueSeparator(' ');

		op.addOption(id);
		op.addOption(name);
		op.addOption(desc);
		op.addOption(stats);

		return op;
	}

	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext consoleContext) throws CommandException {
		String domainDir = JeusEnvironment.currentDomain().getConfigDirPath();
		String presetConfigFilePath = domainDir + File.separator + "monitoring.xml";
        Result result = new Result();
        // The message template is set up front so every outcome below, including the early return,
        // is shown as a plain message.
        result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
        
        Long id = null;
        try {
            // A non-numeric id is turned into the Common_03 error rather than an uncaught
            // NumberFormatException.
            id = Long.valueOf(cli.getOptionValue(ID_OPT));
            
        } catch (NumberFormatException e) {
        	throw new CommandException(Common_03);
        }
        
        // Options not given come back as null, and a null leaves the matching preset field
        // unchanged.
        String name = cli.getOptionValue(NAME_OPT);
		String desc = cli.getOptionValue(DESC_OPT);
		String[] stats = cli.getOptionValues(STATS_OPT);

		List<Preset> presets = null;
		try {
			presets = PresetConfigurationFileManager.getInstance().loadConfiguration(presetConfigFilePath);

		} catch (FileNotFoundException e) {
			// With no config file there is nothing to update; the command stops here and creates
			// no file.
			result.setMessage(JeusMessage_MonitoringCommands.Common_04);
			result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
			return result;
			
		} catch (IOException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[] {e});

		} catch (ParserConfigurationException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[] {e});

		} catch (SAXException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_01, new Object[] {e});
		}

		boolean isExists = false;
		// Every preset with the requested id is updated, so duplicate ids all receive the same
		// changes.
		for(Preset preset : presets) {
			if(preset.getId().equals(id)) {
				isExists = true;

				if(name != null) {
					preset.setName(name);
				}

				if(desc != null) {
					preset.setDescription(desc);
				}

				if(stats != null) {
					// The given stats replace the preset's whole stat set; they are not merged
					// with the existing entries.
					Set<StatInfo> statInfos = PresetUtils.getInstance().getStatInfos(stats);
					preset.setStatInfos(statInfos);
				}
			}
		}

		try {
			// The complete loaded list is written back regardless of isExists, so an unmatched id
			// still rewrites the file with the presets as loaded.
			PresetConfigurationFileManager.getInstance().writeConfiguration(presets, presetConfigFilePath);

		} catch (ParserConfigurationException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[] {e});

		} catch (SAXException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[] {e});

		} catch (IOException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[] {e});

		} catch (TransformerException e) {
			throw new CommandException(JeusMessage_MonitoringCommands.Common_02, new Object[] {e});
		}
		
		// The result message is chosen only after the write succeeded, so success is never
		// reported for changes that were not saved.
		if(isExists) {
			result.setMessage(JeusMessage_MonitoringCommands.Update_05, id);
			
		} else {
			result.setMessage(Common_04, id);
		}
		
		return result;
	}

	public String[] getAliases() {
		return new String[0];
	}

	@Override
	public String getName() {
		return "update-monitoring-preset";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_MonitoringCommands.Update_06);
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
