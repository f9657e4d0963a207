/*
 * Removes the element at a path relative to the current editing path and saves the edited domain.
 * The root is refused, and a missing target is returned as an error result without throwing.
 * Otherwise Utils.delete removes the node and saveDomainType persists the change. Both delete and
 * save failures are rethrown as CommandException, and "delete" and "rm" are accepted as aliases.
 */
package jeus.tool.console.command.editing;

import java.util.Deque;

import jeus.server.admin.config.LockRequiredException;
import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.util.EditingCommandUtil;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class DeleteElementCommand implements Command {
	private static final String PATH_OPT = "path";

	@Override
	public Options getOptions() {
		Options options = new Options();
		Option path = new ArgumentOption(PATH_OPT, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.DELETE_2));
		path.setRequired(true);
		options.addOption(path);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		DomainType domainType = null;
		try {
			domainType = ConfigurationManager.getInstance().getEditingDomainType();
		} catch (LockRequiredException e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_1, e.getMessage()), e);
		}

		Result result = new Result();

		String pathOptionValue = cli.getOptionValue(PATH_OPT);
		// The path argument is resolved against the current path, so relative forms such as ".."
		// work the same way as in the cd command.
		Deque<String> targetPath = EditingCommandUtil.calculate(context.getCurrentPath(), pathOptionValue);

		// Deleting the root would remove the whole domain, so it is rejected with DELETE_6 before
		// any read.
		if (EditingCommandUtil.isRoot(targetPath)) {
			result.setError(true);
			result.setMessage(JeusMessage_EditingCommands.DELETE_6);
			return result;
		}

		// readWithoutException turns a bad path into a null result, which is reported below as
		// DELETE_3 instead of an exception.
		Object target = Utils.readWithoutException(domainType, EditingCommandUtil.convertPathToQuery(targetPath));

		if (target == null) {
			result.setError(true);
			result.setMessage(JeusMessage_EditingCommands.DELETE_3, EditingCommandUtil.convertPathToString(targetPath));
			return result;
		}

		try {
			// If the deletion throws, the error is wrapped with DELETE_5 carrying the path and
			// cause, and the domain is not saved.
			Utils.delete(domainType, EditingCommandUtil.convertPathToQuery(targetPath));

			result.setError(false);
			result.setMessage(JeusMessage_EditingCommands.DELETE_4, EditingCommandUtil.convertPathToString(targetPath));
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.DELETE_5, EditingCommandUtil
					.convertPathToString(targetPath), e.getMessage()), e);
		}

		// If saving fails, the exception replaces the success result set above, so the user never
		// sees DELETE_4.
		try {
			ConfigurationManager.getInstance().saveDomainType(domainType, null);
		} catch (LockRequiredException e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_2, e.getMessage()), e);
		}

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "delete", "rm" };
	}

	@Override
	public String getName() {
		return "delete-element";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.DELETE_1);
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
