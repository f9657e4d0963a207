/*
 * Ends a recording started by StartRecordCommand. run first checks that the context reports
 * recording. It then closes the PrintWriter stored under _RecordFile, which flushes any buffered
 * output to the file. Finally it reports the file name stored under _Record and resets that name
 * to an empty string.
 */
package jeus.tool.console.command.local;

import java.io.PrintWriter;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * stoprecord 명령을 처리한다.
 */
public class StopRecordCommand implements Command {

	@SuppressWarnings("static-access")
	@Override
	public Options getOptions() {
		// The command takes no options, so an empty set is returned.
		Options options = new Options();
		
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
		
		// When the context does not report recording, run returns a message before it touches the
		// writer.
		if (context.isRecord() == false) {
			result.setMessage(JeusMessage_LocalCommands.Record_707);
			return result;
		}
		
		PrintWriter writer = context.get("_RecordFile", PrintWriter.class);
		// Closing flushes anything still held in the BufferedWriter and releases the file.
		writer.close();
		
		// The name is read before it is reset below so that the message can still show it.
		String recordFile = context.getString("_Record");
		result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Record_705, recordFile));

		// Only the name is reset; the writer entry stays in the context.
		context.set("_Record", "");
		
		return result;
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getAliases()
	 */
	@Override
	public String[] getAliases() {
		return new String[]{"stoprecord"};
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getName()
	 */
	@Override
	public String getName() {
		return "stop-record";
	}

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getSimpleDescription()
	 */
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Record_702);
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
}
