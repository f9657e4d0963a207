/*
 * Implements the show-user console command. It takes a required user name and an optional security
 * domain, fetches the user's subject through the subject management MBean of that domain, and
 * prints the subject's toString() as a plain message. A failure to obtain the MBean gives the
 * localized _501 message. Other exceptions are printed to standard error and wrapped in a
 * CommandException.
 */
package jeus.tool.console.command.security;

import jeus.management.JeusManagementException;
import jeus.security.base.Subject;
import jeus.security.management.SubjectMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowUserCommand extends AbstractSecurityCommand {
	private final static String OPTION_NAME_USER_NAME = "user";

	@Override
	public Options getOptions() {
		// Extends the base security command's options with a -user option that takes the user name
		// and is marked required.
		Options options = super.getOptions();
		ArgumentOption userOption = new ArgumentOption(OPTION_NAME_USER_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._534));
		userOption.setRequired(true);
		userOption.setArgName("user-name");
		options.addOption(userOption);
		return options;
	}

	@Override
	public String getSecurity() {
		// The command name is also the security identifier.
		return this.getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"showuser", "getuser"};
	}

	@Override
	public String getName() {
		return "show-user";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._116);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// Without -domain, domainName stays null; that null goes to the MBean lookup and, on
		// failure, into the _501 message.
		String domainName = null;
		if (cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}
		String userName = cli.getOptionValue(OPTION_NAME_USER_NAME);

		try {
			SubjectMoMBean subjectMoMBean;

			try {
				subjectMoMBean = getSubjectMoMBean(domainName);
			} catch (JeusManagementException jmxEx) {
				// Gives a localized message with the domain name in place of the management
				// exception, which is not kept as the cause.
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
			}

			// The subject for the given user name is fetched, and its toString() becomes the
			// entire output. An exception from this call or from toString() is handled below.
			Subject sub = subjectMoMBean.getSubject(userName);

			result.setTemplate(SimpleMessageTemplate.class.getName());
			result.setMessage(sub.toString());
			return result;
		} catch (Exception e) {
			// Prints the stack trace to standard error, then rethrows with the original message
			// and the exception as cause.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
	}
}
