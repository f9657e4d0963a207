/*
 * Implements the show-group console command. It takes a required group name and an optional
 * security domain, looks the group up through the subject management MBean of that domain, and
 * prints the group's toString() as a plain message. A failed MBean lookup gives the localized _501
 * message. Any other failure is printed to standard error and rethrown as a CommandException.
 */
package jeus.tool.console.command.security;

import jeus.management.JeusManagementException;
import jeus.security.management.SubjectMoMBean;
import jeus.security.resource.GroupPrincipalImpl;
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

public class ShowGroupCommand extends AbstractSecurityCommand {
	private final static String OPTION_NAME_GROUP_NAME = "group";

	@Override
	public Options getOptions() {
		// Starts from the base security command's options and adds a -group option that takes the
		// group name and is marked required.
		Options options = super.getOptions();
		ArgumentOption groupOption = new ArgumentOption(OPTION_NAME_GROUP_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._533));
		groupOption.setRequired(true);
		groupOption.setArgName("group-name");
		options.addOption(groupOption);
		return options;
	}

	@Override
	public String getSecurity() {
		// The command name doubles as the security identifier.
		return this.getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"showgroup", "getgroup"};
	}

	@Override
	public String getName() {
		return "show-group";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._114);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String domainName = null;
		// domainName stays null when -domain is absent and is passed as null to the MBean lookup;
		// that same null then fills the _501 message if the lookup fails.
		if (cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}
		String groupName = cli.getOptionValue(OPTION_NAME_GROUP_NAME);

		try {
			SubjectMoMBean subjectMoMBean;

			try {
				subjectMoMBean = getSubjectMoMBean(domainName);
			} catch (JeusManagementException jmxEx) {
				// Replaces the management exception with a localized message naming the domain;
				// the original exception is not kept as the cause.
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
			}

			// The principal returned by getGroup is cast to GroupPrincipalImpl, and its toString()
			// is the whole output. An exception from the lookup, the cast or toString goes to the
			// handler below.
			GroupPrincipalImpl group = (GroupPrincipalImpl) subjectMoMBean.getGroup(groupName);

			result.setTemplate(SimpleMessageTemplate.class.getName());
			result.setMessage(group.toString());
			return result;
		} catch (Exception e) {
			// Prints the stack trace to standard error, then rethrows with the same message and
			// the exception as cause.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
	}
}
