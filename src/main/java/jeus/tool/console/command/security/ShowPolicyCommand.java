/*
 * Implements the show-policy console command. It reads an optional context id and an optional
 * security domain, fetches the policy for that context through the policy management MBean of the
 * domain, and prints the policy's toString() as a plain message. If no context id is given,
 * "default" is used. Management lookup failures give the localized _501 message. Other exceptions
 * are printed and wrapped in a CommandException.
 */
package jeus.tool.console.command.security;

import jeus.management.JeusManagementException;
import jeus.security.base.Policy;
import jeus.security.management.PolicyMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ShowPolicyCommand extends AbstractSecurityCommand {
	private final static String OPTION_NAME_CONTEXT_ID = "contextid";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();
		// OptionBuilder keeps these settings in static state until create() is called, so these
		// calls and create() must run together in this order; create() then resets the builder for
		// the next option. The option is not marked required.
		OptionBuilder.withArgName("context-id");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._544));
		options.addOption(OptionBuilder.create(OPTION_NAME_CONTEXT_ID));
		return options;
	}

	@Override
	public String getSecurity() {
		return this.getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"showpolicy", "getpolicy"};
	}

	@Override
	public String getName() {
		return "show-policy";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._115);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// Without -contextid the policy for the context id "default" is requested.
		String contextId = "default";
		String domainName = null;
		if (cli.hasOption(OPTION_NAME_CONTEXT_ID)) {
			contextId = cli.getOptionValue(OPTION_NAME_CONTEXT_ID);
		}
		// A missing -domain leaves domainName null, and null is what the MBean lookup and the _501
		// message receive.
		if (cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}

		try {
			PolicyMoMBean policyMoMBean;

			try {
				policyMoMBean = getPolicyMoMBean(domainName);
			} catch (JeusManagementException jmxEx) {
				// The localized message names the requested domain; the management exception
				// itself is dropped.
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
			}

			// The policy's toString() becomes the entire console output through the simple message
			// template.
			Policy policy = policyMoMBean.getPolicy(contextId);

			result.setTemplate(SimpleMessageTemplate.class.getName());
			result.setMessage(policy.toString());
			return result;
		} catch (Exception e) {
			// Any exception here, including one from toString(), is printed to standard error and
			// then wrapped with its message and cause.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
	}
}
