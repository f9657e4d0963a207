/*
 * Opens a script file for recording console activity and hands it to other commands through the
 * console context. run refuses to start when the context already reports recording. It then takes
 * the file name from -recfile or builds one from a timestamp, and accepts only .py or .rb names.
 * Finally it opens the file and stores the name under _Record and the writer under _RecordFile,
 * which StopRecordCommand reads back and closes.
 */
package jeus.tool.console.command.local;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * startrecord 명령을 처리한다.
 */
public class StartRecordCommand implements Command {
	private static final String OPTION_NAME_FILE_NAME = "recfile";
	/**
	 * Holds the name chosen by the latest run and is overwritten on every call. StopRecordCommand
	 * reads the name from the context, not from this field.
	 */
	private String recordFile = null;

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getOptions()
	 */
	@SuppressWarnings("static-access")
	@Override
	public Options getOptions() {
		Options options = new Options();
		Option fileOption = new ArgumentOption(OPTION_NAME_FILE_NAME, ConsoleMessageBundle.getMessage(
				JeusMessage_LocalCommands.Record_703, OPTION_NAME_FILE_NAME));
		
		// The value is optional, so -recfile may appear alone, and run then falls back to a
		// timestamped name.
		fileOption.setOptionalArg(true);
		options.addOption(fileOption);

		return options;

	}

	@Override
	public String getSecurity() {
		return getName();
	}


	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#run(org.apache.commons.cli.CommandLine, jeus.tool.console.executor.ConsoleContext)
	 */
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		PrintWriter writer = null;

		// Checked first so that a second writer is never opened while a recording is active.
		if (context.isRecord()) {
			result.setMessage(JeusMessage_LocalCommands.Record_706);
			return result;
		}
		
		if (cli.hasOption(OPTION_NAME_FILE_NAME)) {
			// The default applies when -recfile is given without a value, giving record_script_
			// followed by the 14-digit yyyyMMddHHmmss time and .py.
			recordFile = cli.getOptionValue(OPTION_NAME_FILE_NAME, "record_script_" + getTimeStamp() + ".py");
		
		} else {
			recordFile = "record_script_" + getTimeStamp() + ".py";
		}

		// The check is case-sensitive and looks only at the suffix, so script.PY or script.txt is
		// rejected with a message and no file is created.
		if (!(recordFile.endsWith(".py") || recordFile.endsWith(".rb"))) {
			result.setMessage(JeusMessage_LocalCommands.Record_708, recordFile);
			return result;
		}

		try {
			// FileWriter truncates an existing file of the same name. With autoflush on, println,
			// printf and format calls push output through the buffer.
			writer = new PrintWriter(new BufferedWriter(new FileWriter(recordFile)), true);
		} catch (IOException e) {
			// If the file cannot be opened, neither context key is written.
			return result;
		}
		
		// Both keys are set together because StopRecordCommand reads the writer and the name back
		// from them.
		context.set("_Record", recordFile);
		context.set("_RecordFile", writer);
		result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Record_704, recordFile));
		
		return result;
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getAliases()
	 */
	@Override
	public String[] getAliases() {
		return new String[]{"startrecord"};
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getName()
	 */
	@Override
	public String getName() {
		return "start-record";
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getSimpleDescription()
	 */
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Record_701, OPTION_NAME_FILE_NAME);
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getDetailedDescription()
	 */
	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getTemplateName()
	 */
	@Override
	public String getTemplateName() {
		return "jeus.tool.console.template.SimpleMessageTemplate";
	}
	
	/**
	 * Formats the current local time as 14 digits, from year to second, so two starts within the
	 * same second produce the same default name.
	 */
	private String getTimeStamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = sdf.format(new Date());
		return time;
	}

}
