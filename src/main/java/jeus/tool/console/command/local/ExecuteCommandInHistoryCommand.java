/*
 * Looks up an entry in the console's command history by its 1-based position and returns its text
 * as the result message; it does not run the command itself. Without a number it picks the most
 * recent entry. Numbers that are not numeric, that fall outside 1 to the configured history size,
 * or that go past the entries recorded so far give an error result rather than an exception.
 */
package jeus.tool.console.command.local;

import java.util.HashMap;
import java.util.List;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ExecuteCommandInHistoryCommand implements Command {
	private static final String RUN_RESULT_MESSAGE = "run_result_msg";
	
	@Override
	public Options getOptions() {
		Options options = new Options();
		ArgumentOption numberOption = new ArgumentOption("number",ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_24));
		numberOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_1061));
		options.addOption(numberOption);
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
		HashMap<String,Object> map = new HashMap<String,Object>();
		List<String> commandHistory = context.getCommandHistory();
		int maxSize = context.getInt("_commandHistorySize");
		// The default position is the history length, which selects the last entry; with an empty
		// history this is 0 and fails the range check below.
		int number=commandHistory.size();

		if(cli.hasOption("number")) {
			try{
				number = Integer.valueOf(cli.getOptionValue("number"));
			}catch(NumberFormatException e){
				result.setError(true);
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_25, maxSize));
				return result;
			}
		}
		// Example: with a configured size of 20 and five recorded entries, number 3 returns
		// commandHistory.get(2). Number 7 passes this check but fails the next one, giving the _26
		// error. Number 0 or 25 gives the _25 error, which shows the maximum of 20.
		if(number > 0 && number <= maxSize){
			if(number > commandHistory.size()){
				result.setError(true);
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_26));
				return result;
			}
			// The user counts from 1 and the list from 0, hence number-1.
			final String commandString = commandHistory.get(number-1);
			result.setMessage(commandString);
		}else {
			result.setError(true);
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_25,maxSize));
			return result;
		}
		return result;
	}
	
	
	@Override
	public String[] getAliases() {
		return new String[] { "!"};
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getName() {
		return "p";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_27);
	}

	@Override
	public String getTemplateName() {
		return getClass().getName();
	}

}
