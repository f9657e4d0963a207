/*
 * Implements a console command that takes no options and clears the "_defaultServersOpt" entry in
 * the console context by setting it to null. It then returns a result carrying a fixed message,
 * which is rendered through the simple message template.
 */
package jeus.tool.console.command.local;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class UnSetServersCommand implements Command {

	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getSecurity() {
		// The security identifier is the command name itself, so changing getName also changes the
		// identifier this command is checked against.
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		// After this, a read of "_defaultServersOpt" from the same context yields null.
		context.set("_defaultServersOpt", null);
		Result result = new Result();
		result.setMessage(JeusMessage_LocalCommands.UnsetServers_602);
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "unsetservers" };
	}

	@Override
	public String getName() {
		return "unset-servers-option";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.UnsetServers_601);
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
