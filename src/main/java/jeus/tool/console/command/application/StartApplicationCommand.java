/*
 * Starts one or more applications in a single request to the domain application management
 * service. Each id from the command line becomes an `ApplicationDeploymentDescription`. The whole
 * list goes to `startApplication` together with the concurrent flag, and the map that comes back,
 * keyed by application id, is reported one id at a time.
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
import org.apache.commons.cli.Options;

public class StartApplicationCommand extends AbstractApplicationCommand {
	@Override
	public Options getOptions() {
		Options options = createApplicationIdRequiredArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.StartApplication_1501));
        // Adds the option that decides whether the listed applications are started concurrently.
        appendConcurrentOption(options);
		
		return options;
	}

	@Override
	public String[] getAliases() {
		return new String[] {"startapp", "start-app"};
	}

	@Override
	public String getName() {
		return "start-application";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._205);
	}

	@Override
	public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
		Result result = new Result();
        ApplicationOptionParser optionParser = new ApplicationOptionParser(cli).invoke();
        // Several ids can be given; they are processed and reported in command-line order.
        List<String> applicationIdList = optionParser.getApplicationIdList();

        // The empty map is only a placeholder; it is replaced by the map the service returns.
        Map<String, DeploymentResult> deploymentResultMap = new ConcurrentHashMap<String, DeploymentResult>();

        try {
            List<ApplicationDeploymentDescription> deploymentDescriptions = new ArrayList<ApplicationDeploymentDescription>();
            for (String applicationId : applicationIdList) {
                // Descriptions are built for every id before any start request is sent, so a
                // failure here means nothing is started.
                ApplicationDeploymentDescription deploymentDescription = getDeploymentDescription(applicationId, null);
                deploymentDescriptions.add(deploymentDescription);
            }
            DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            deploymentResultMap = domainApplicationManagementService.startApplication(deploymentDescriptions, optionParser.isConcurrent());
		} catch (Exception e) {
			throw new CommandException(e.getMessage(), e);
		} finally {
			// Switches retry mode on again after the call, on both success and failure.
			RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
		}

        // If the service returns null or an empty map, nothing is added and an empty `Result` is
        // returned.
        if (deploymentResultMap != null && !deploymentResultMap.isEmpty()) {
            for (String applicationId: applicationIdList) {
                getResult(applicationId, deploymentResultMap.get(applicationId), result);
            }
        }
		
		return result;
	}
}
