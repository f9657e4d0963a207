package jeus.tool.console.command.local;

import java.util.List;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * This class is a processing class for the history command.
 * The history class takes an argument.
 * First of all, size means to know how many recent commands to print, and clear means to delete all history that has been entered so far.
 * If the size argument is added after the history, the set number of most recent commands is printed, oldest first.
 * If you enter a clear argument, the history is cleared.
 */
public class HistoryCommand implements Command {

	/**
	 * Only the size and clear options are used; they are in one OptionGroup, so commons-cli
	 * rejects a command line that gives both.
	 */
	@SuppressWarnings("static-access")
	@Override
	public Options getOptions() {
		Options options = new Options();
		OptionGroup optionGroup = new OptionGroup();
		ArgumentOption sizeOption = new ArgumentOption("size", ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.History_28));
		sizeOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.History_1091));
		optionGroup.addOption(sizeOption);
		Option clearOption = new Option("clear", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.History_29));
		optionGroup.addOption(clearOption);
		options.addOptionGroup(optionGroup);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
		List<String> commandHistory = (List<String>)context.getCommandHistory();

		// Variable to indicate which value to printf
		int size = 0;
		int totalSize = commandHistory.size();

		if(cli.hasOption("size"))
		{
			try{
				size = Integer.valueOf(cli.getOptionValue("size"));
			}catch(NumberFormatException e){
				result.setError(true);
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_25, 100));
				return result;
		    }
			// Accepted range is 1 to 100. A non-numeric value gets the same message, with 100 as
			// its bound.
			if(size <= 0 || size > 100){
				result.setError(true);
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.ExecuteCommandInHistory_25, 100));
				return result;
			}
			// Turns the count into the exclusive lower bound of 1-based entry numbers. With 10
			// entries and size 3 it becomes 7, so entries 8 to 10 print. A count above the history
			// length gives 0, which prints everything.
			size = size > totalSize ? 0 : totalSize - size; 
		}
		else if(cli.hasOption("clear"))
		{
			commandHistory.clear();
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.History_32));
			return result;
		}
		StringBuilder builder = new StringBuilder();
		// Empty history: this message stays, because the block below runs only when totalSize > 0.
		if(totalSize <= 0) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.History_33));
		}
		// Without size, size stays 0 and the whole history prints. The loop starts at the newest
		// entry and inserts each line at the front, so the output reads oldest first with 1-based
		// numbers.
		for(int i=totalSize;i>size;i--) {
			builder.insert(0, i + " : " + commandHistory.get(i-1) + '\n');
		}
		if (totalSize > 0) {
			builder.append('\n');
			builder.append(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.History_30));			
			result.setMessage(builder.toString());
		}
		return result;
	}

	@Override
	public String[] getAliases() {
		return null;
	}

	@Override
	public String getName() {
		return "history";
	}
	
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.History_31);
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return this.getClass().getName();
	}
}
