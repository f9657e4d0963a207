/*
 * Navigates the editing DomainType tree by changing the current path kept in ConsoleContext. With
 * no path argument it just prints the current path. Otherwise it resolves the argument against the
 * current path, reads that node from the editing domain, and moves only when the node is a complex
 * element or a list. Getting the editing domain is the first step, so lock errors surface as
 * General_3 before any argument is looked at.
 */
package jeus.tool.console.command.editing;

import java.util.Deque;
import java.util.List;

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
import org.apache.commons.cli.Options;

public class ChangeCurrentPathCommand implements Command {
	private static final String OPTION_TARGET = "path";

	@Override
	public Options getOptions() {
		Options options = new Options();
		ArgumentOption target = new ArgumentOption(OPTION_TARGET, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.CD_1));
		// Optional so that a bare "cd" prints where the user is instead of failing to parse.
		target.setRequired(false);
		options.addOption(target);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		// The domain is fetched even when only the current path will be printed, so that case also
		// needs the editing domain to be available.
		DomainType domainType = null;
		try {
			domainType = ConfigurationManager.getInstance().getEditingDomainType();
		} catch (LockRequiredException e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_1, e.getMessage()), e);
		}

		Result result = new Result();

		String targetPath = cli.getOptionValue(OPTION_TARGET);

		Deque<String> currentPath = context.getCurrentPath();

		if (targetPath == null) {
			result.setMessage(EditingCommandUtil.convertPathToString(currentPath));
			return result;
		}

		// calculate combines the current path with the argument; the same call with ".." is used
		// below to step up to the parent.
		Deque<String> pathToMove = EditingCommandUtil.calculate(currentPath, targetPath);
		Object target = Utils.readWithoutException(domainType, EditingCommandUtil.convertPathToQuery(pathToMove));
		// An empty list from the query is looked up again as a field of the parent, using the
		// innermost path segment (the deque's head) as the field name. The field's own value,
		// possibly null, then decides the outcome below.
		if (target instanceof List && ((List<?>) target).isEmpty()) {
			Deque<String> parentPath = EditingCommandUtil.calculate(pathToMove, "..");
			Object current = Utils.read(domainType, EditingCommandUtil.convertPathToQuery(parentPath));
			target = EditingCommandUtil.getAttributeByField(current, pathToMove.peekFirst());
		}

		// There are three outcomes. A complex element or list moves the path (CD_3), any other
		// non-null value is a plain attribute and does not move (CD_5), and null means no such
		// node (CD_4).
		if (target != null) {
			if (Utils.isComplexType(target) || target instanceof List) {
				context.setCurrentPath(pathToMove);
				result.setMessage(JeusMessage_EditingCommands.CD_3, EditingCommandUtil.convertPathToString(pathToMove));
			} else {
				result.setMessage(JeusMessage_EditingCommands.CD_5, targetPath);
			}
		} else {
			result.setMessage(JeusMessage_EditingCommands.CD_4, targetPath);
		}

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "cd" };
	}

	@Override
	public String getName() {
		return "change-current-path";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.CD_2);
	}

	@Override
	public String getDetailedDescription() {
		return null;
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

}
