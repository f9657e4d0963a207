/*
 * Implements the console command that uninstalls deployment plans, either one named plan or all of
 * them. getOptions requires exactly one of plan and all. run reads the choice straight from the
 * command line and calls the deployment plan management MBean obtained through the console
 * context. It then sets a fixed success message for the branch taken. Any exception is printed and
 * rethrown as a CommandException.
 */
package jeus.tool.console.command.application;

import jeus.server.service.internal.DeploymentPlanManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class UninstallDeploymentPlanCommand extends AbstractApplicationCommand {

	@Override
	public Options getOptions() {
		Options options = new Options();
		OptionGroup optionGroup3 = new OptionGroup();
		// Being required, the group makes the parser reject both plan and all together, or
		// neither.
		optionGroup3.setRequired(true);

		ArgumentOption deploymentPlanNameOption = new ArgumentOption("plan",
				ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallDeploymentPlan_1901));
		deploymentPlanNameOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallDeploymentPlan_1902));
		optionGroup3.addOption(deploymentPlanNameOption);

		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallDeploymentPlan_1903));
		// all is a flag with no value.
		optionGroup3.addOption(OptionBuilder.create("all"));
		options.addOptionGroup(optionGroup3);

		return options;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "uninstalldp" };
	}

	@Override
	public String getName() {
		return "uninstall-deployment-plan";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._215);
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// The plan value is null when all was chosen; it is only used in the single-plan branch.
		String deploymentPlanName = cli.getOptionValue("plan");
		boolean all = cli.hasOption("all");

		try {
			// The service is looked up through the console context.
			DeploymentPlanManagementServiceMBean deploymentPlanManagementServiceMBean = getDeploymentPlanManagementService(context);
			if (all) {
				deploymentPlanManagementServiceMBean.uninstallAllDeploymentPlans();
				// The success message is set only after the remote call returns; an exception
				// skips it.
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallDeploymentPlan_505));
			} else {
				deploymentPlanManagementServiceMBean.uninstallDeploymentPlan(deploymentPlanName);
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UninstallDeploymentPlan_506));
			}
			return result;
		} catch (Exception exception) {
			// The stack trace is printed before the exception is wrapped with its own message.
			exception.printStackTrace();
			throw new CommandException(exception.getMessage(), exception);
		}
	}
}
