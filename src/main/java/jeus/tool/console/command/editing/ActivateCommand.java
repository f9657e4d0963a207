/*
 * Publishes the pending edits to the domain configuration from the console. run first requires
 * that the current user holds the configuration lock. It then validates the editing DomainType
 * with ConfigurationValidator and, if any report comes back, returns an error listing them without
 * activating anything. Otherwise it calls ConfigurationManager.activate and builds one text block
 * per configuration type in the returned map. printReports formats the validation failures, and
 * printResult formats each per-type outcome followed by its change details.
 */
package jeus.tool.console.command.editing;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.admin.config.LockRequiredException;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.util.ConfigurationValidator;
import jeus.tool.console.command.util.ValidationReport;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ActivateCommand implements Command {
	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getSecurity() {
		// Permission is checked under the command's own name, "activate-configuration", rather
		// than a separate security key.
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// The lock is checked before validation, so a user without the lock sees only the
		// General_3 message and never the validation output.
		if (!ConfigurationManager.getInstance().currentUserHasLock()) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3));
		}

		@SuppressWarnings("unchecked") DomainType domainType = ConfigurationManager.getInstance()
				.getEditingDomainType();
		// A null or empty list means the edited domain passed validation.
		List<ValidationReport> reports = ConfigurationValidator.validate(domainType);

		// Returns an error result instead of throwing, so the full listing from printReports
		// reaches the template, and activate is never reached.
		if (reports != null && !reports.isEmpty()) {
			result.setError(true);
			result.setMessage(printReports(reports));
			return result;
		}

		try {
			Map<ConfigurationType, ConfigurationChange> activationResult = ConfigurationManager.getInstance().activate();

			// A null or empty map is treated as a failed activation (Activate_8) even though no
			// exception was raised.
			if ((activationResult == null) || activationResult.isEmpty()) {
				result.setError(true);
				result.setMessage(JeusMessage_EditingCommands.Activate_8);
				return result;
			}
			StringBuilder sb = new StringBuilder();
			// Each type's block ends with a newline, and blocks appear in the map's iteration
			// order.
			for (Map.Entry<ConfigurationType, ConfigurationChange> entry : activationResult.entrySet()) {
				sb.append(printResult(entry.getKey(), entry.getValue())).append('\n');
			}
			result.setMessage(sb.toString());

			return result;
		} catch (LockRequiredException e) {
			// A lost lock during activate gets the same General_3 message as the check above;
			// every other exception is wrapped with General_4 and its message.
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_3), e);
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.General_4, e.getMessage()), e);
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "activate" };
	}

	@Override
	public String getName() {
		return "activate-configuration";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_1);
	}

	@Override
	public String getDetailedDescription() {
		return "";
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

	/**
	 * Output is the Activate_9 header, then two printLine calls for each report: value and
	 * location with last argument 0, then the cause with last argument 4.
	 */
	private String printReports(List<ValidationReport> reports) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		pw.println(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_9));

		for (ValidationReport report : reports) {
			ConsoleUtil.printLine(pw, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_10, report.getValue(),
							report.getLocation()), 76, 0);
			ConsoleUtil.printLine(pw, report.getCause(), 76, 4);
		}

		return sw.toString();
	}

	private String printResult(ConfigurationType type, ConfigurationChange rootChange) {
		StringBuilder sb = new StringBuilder();

		// Each known result maps to its own heading, and only FAILED adds the failure reason; any
		// other value falls to default and leaves the heading empty.
		switch (rootChange.getResult()) {
		case ACTIVATED:
			sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_3));
			break;
		case PARTIALLY_ACTIVATED:
			sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_4));
			break;
		case PENDING:
			sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_5));
			break;
		case EMPTY:
			sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_6));
			break;
		case FAILED:
			sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_7, rootChange.getFailedReason()));
			break;
		default:
			break;
		}

		// Two newlines leave a blank line, then the Activate_11 heading comes before the details.
		// This part is printed whatever the result was.
		sb.append('\n');
		sb.append('\n');
		sb.append(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.Activate_11));
		sb.append('\n');
		sb.append(rootChange.getDetails());

		return sb.toString();
	}
}
