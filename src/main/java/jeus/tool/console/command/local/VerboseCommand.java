/*
 * Implements the verbose console command, which turns verbose output on or off through the -on and
 * -off flags and stores the outcome under "_verbose" in the console context. run starts from the
 * context's current verbose state, applies whichever flag was given, reports the final state in
 * the result message and writes it back to the context.
 */
package jeus.tool.console.command.local;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class VerboseCommand implements Command {

	@Override
	public Options getOptions() {
		Options options = new Options();

		// Putting both flags in one OptionGroup makes Commons CLI reject a command line that gives
		// both.
		OptionGroup group = new OptionGroup();
		Option onOpt = new Option("on", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Verbose_17));
		Option offOpt = new Option("off", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Verbose_18));
		group.addOption(onOpt);
		group.addOption(offOpt);
		options.addOptionGroup(group);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		// Starting from the current state means a bare "verbose" changes nothing and only reports.
		// For example, with verbose already on, status stays true and the on message is shown.
		boolean status = context.isVerbose();
		if (cli.hasOption("on")) {
			status = true;
		}
		if (cli.hasOption("off")) {
			status = false;
		}

		if (status) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Verbose_19));
		} else {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Verbose_20));
		}
		// The value is stored even when no flag was given, so the context always holds the state
		// that was just reported.
		context.set("_verbose", status);
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[0];
	}

	@Override
	public String getName() {
		return "verbose";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Verbose_21);
	}

	@Override
	public String getDetailedDescription() {
		return "";
	}

	@Override
	public String getTemplateName() {
		return "jeus.tool.console.template.SimpleMessageTemplate";
	}

}
