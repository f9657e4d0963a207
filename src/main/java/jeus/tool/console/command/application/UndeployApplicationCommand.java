/*
 * Implements the console command that undeploys one or more applications from the domain.
 * getOptions declares a required application id, a graceful timeout, a force flag, an optional
 * choice of at most one of old, new and all, and a concurrency option. run turns each parsed id
 * into a deployment description and sends the whole list in one undeploy call to the domain
 * application management MBean. It then walks the returned per-id results in the order the ids
 * were given to fill the Result. The remote connection's retry mode is set to true after that
 * call, whether it succeeds or throws.
 */
package jeus.tool.console.command.application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class UndeployApplicationCommand extends AbstractApplicationCommand {

	@Override
	public Options getOptions() {
		// The option set starts from the shared helper that makes the application id a required
		// argument.
		Options options = createApplicationIdRequiredArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1701));

		// OptionBuilder holds its settings statically until create is called, so each chain must
		// end with create before the next one starts, or settings would carry into the next
		// option.
		OptionBuilder.withLongOpt("gracefultimeout");
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1702));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1703));
		options.addOption(OptionBuilder.create("to"));

		// force sets an argument name but never calls hasArg, so it is parsed as a flag that takes
		// no value.
		OptionBuilder.withLongOpt("force");
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1704));
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1705));
		options.addOption(OptionBuilder.create("f"));

		// An OptionGroup lets at most one of old, new and all be given; because it is not
		// required, giving none of them is also accepted.
		OptionGroup optionGroup = new OptionGroup();
		optionGroup.addOption(new Option("old", false, ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1706)));
		optionGroup.addOption(new Option("new", false, ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1707)));
		optionGroup.addOption(new Option("all", false, ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1708)));
		optionGroup.setRequired(false);
		options.addOptionGroup(optionGroup);

		// The shared concurrency option is added last, before the set is returned.
		appendConcurrentOption(options);
		return options;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "undeployapp", "undeploy" };
	}

	@Override
	public String getName() {
		return "undeploy-application";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._202);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// parse application id
		ApplicationOptionParser optionParser = new ApplicationOptionParser(cli).invoke();
		List<String> applicationIdList = optionParser.getApplicationIdList();
		List<ApplicationDeploymentDescription> deploymentDescriptions = new ArrayList<ApplicationDeploymentDescription>();
		// Every description is built before any remote call, in the same order as
		// applicationIdList, so the list sent to undeploy mirrors the ids given.
		for (String applicationId : applicationIdList) {
			ApplicationDeploymentDescription deploymentDescription = getDeploymentDescriptionForUndeploy(applicationId,
					cli, optionParser);
			deploymentDescriptions.add(deploymentDescription);
		}
		// The clock starts after descriptions are built, so the reported time covers the remote
		// undeploy and result handling but not option parsing.
		final long start = System.currentTimeMillis();

		result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1709, applicationIdList));

		Map<String, DeploymentResult> deploymentResultMap = new ConcurrentHashMap<String, DeploymentResult>();
		try {
			DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
			// One remote call handles all descriptions; the concurrency flag from the parser is
			// passed through.
			deploymentResultMap = domainApplicationManagementService
					.undeploy(deploymentDescriptions, optionParser.isConcurrent());
		} catch (Exception e) {
			// Any failure, remote or local, is rethrown as a CommandException with the same
			// message, so no partial results are returned.
			throw new CommandException(e.getMessage(), e);
		} finally {
			// Runs on both the success and the exception path.
			RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
		}

		boolean success = true;
		// A null or empty result map goes to the else branch, which reports a message naming all
		// requested ids.
		if (deploymentResultMap != null && !deploymentResultMap.isEmpty() == true) {
			for (String applicationId : applicationIdList) {
				DeploymentResult deploymentResult = deploymentResultMap.get(applicationId);
				getResult(applicationId, deploymentResult, result);
				// success latches to false on the first failed result, but the loop keeps going so
				// every id still has its result added.
				if (success && !deploymentResult.isSuccessful()) {
					success = false;
				}
			}
			// Elapsed time is reported only when every id succeeded; e.g. start 1000 and finish
			// 3500 gives 2500.
			if (success) {
				// Calculate elapsed time
				final long time = (System.currentTimeMillis() - start);
				result.setPostMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1710, time));
			}
		} else {
			result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.UndeployApplication_1711, applicationIdList));
		}
		return result;
	}

}
