/*
 * Removes deployment targets from an application through the domain application management
 * service. The parsed id, targets and optional virtual host are packed into an
 * `ApplicationDeploymentDescription` and passed to `removeApplicationTarget`, and the resulting
 * `DeploymentResult` is converted by `getResult`. Retry mode on the remote MBean connection is
 * switched on after every attempt.
 */
package jeus.tool.console.command.application;

import java.util.HashSet;
import java.util.Set;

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
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class RemoveApplicationTargetCommand extends AbstractApplicationCommand {
	@Override
	public Options getOptions() {
		// Besides the required id, the command accepts server and cluster lists and a `-vh`
		// virtual host name.
		Options options = createApplicationIdRequiredArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RemoveApplicationTarget_1401));
		options.addOption(createServersOption(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RemoveApplicationTarget_1402)));
		options.addOption(createClustersOption(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RemoveApplicationTarget_1403)));
		
		
		OptionBuilder.withLongOpt("virtualHost");
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RemoveApplicationTarget_1404));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.RemoveApplicationTarget_1405));
		options.addOption(OptionBuilder.create("vh"));
		
		return options;
	}

	@Override
	public String[] getAliases() {
		return new String[] {"remove-app-target", "remove-target", "rm-app-target", "rmapptarget"};
	}

	@Override
	public String getName() {
		return "remove-application-target";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._210);
	}

	@Override
	protected boolean isTargetRequiredCommand() {
		return true;
	}

	@Override
	public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
		Result result = new Result();
		ApplicationOptionParser optionParser = new ApplicationOptionParser(cli).invoke();

		ApplicationDeploymentDescription deploymentDescription = new ApplicationDeploymentDescription();
		String applicationId = optionParser.getApplicationId();
		deploymentDescription.setApplicationId(applicationId);
		// The all-target flag takes precedence; when it is set, any server and cluster lists are
		// not copied into the description.
		if(optionParser.isAllTarget()) {
			deploymentDescription.setAllTarget(true);
		} else {
	    	// The names are copied into sets, so duplicates collapse. An empty set is never set on
	    	// the description, which leaves that target kind untouched.
	    	Set<String> servers = new HashSet<String>(optionParser.getServers());
	    	if( !servers.isEmpty() ) {
	    		deploymentDescription.setServerNames(servers);
	    	}
	    	
	    	Set<String> clusters = new HashSet<String>(optionParser.getClusters());
	    	if( !clusters.isEmpty() ) {
	    		deploymentDescription.setClusterNames(clusters);
	    	}
		}
		// The virtual host is applied in both the all-target and the explicit-target case.
		if(optionParser.getVirtualHostName() != null) {
			deploymentDescription.setVirtualHostName(optionParser.getVirtualHostName());
		}
		
		try {
        	DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            DeploymentResult deploymentResult = domainApplicationManagementService.removeApplicationTarget(applicationId, deploymentDescription);
			getResult(applicationId, deploymentResult, result);
		} catch(Exception e) {
			// The stack trace is printed to the console and the failure is then rethrown with the
			// original message and cause.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		} finally {
			// Runs whether the call succeeded or failed, so retry mode is always on when the
			// command returns.
			RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
		}
		
		return result;
	}

}
