/*
 * Discards the pending configuration edits through ConfigurationManager.cancel and resets the
 * console's current editing path. The path is cleared in a finally block, so it is reset whether
 * cancel succeeds or throws. A failure is rethrown wrapped with Cancel_2 and the cause's message.
 */
package jeus.tool.console.command.editing;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class CancelCommand implements Command {
	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		ConfigurationManager manager = ConfigurationManager.getInstance();
		try {
			manager.cancel();
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Cancel_2, e.getMessage()), e);
		} finally {
			// Runs even when cancel fails, so the console never keeps a path into the discarded
			// editing session.
			context.setCurrentPath(null);
		}

		// Reached only when cancel returned normally.
		result.setMessage(JeusMessage_EditingCommands.Cancel_3);

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[0];
	}

	@Override
	public String getName() {
		return "cancel";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Cancel_1);
	}

	@Override
	public String getDetailedDescription() {
		return "";
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}
}
