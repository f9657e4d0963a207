/*
 * Removes a server definition from the domain model together with its cluster memberships and
 * application deployment targets, or lists the domain's server names when no server is given. The
 * inner RemoveServerOptionParser reads the server option and refuses a server that is currently
 * alive in the domain before process runs. process then strips references to the server from
 * clusters and deployed applications before deleting the server entry itself, recording change
 * queries for the edits.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.server.admin.ManagedServerManager;
import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ServersType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemoveServerCommand extends DynamicConfigurationCommand {
	@Override
	protected Options getOptions(Options options) {
		options.addOption(createServerArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1101)));
		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new RemoveServerOptionParser(cli);
	}

	@Override
	public String getName() {
		return "remove-server";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._207);
	}

	@Override
	protected ConfigurationResultWrapper process(
			DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		RemoveServerOptionParser removeServerOptionParser = (RemoveServerOptionParser) optionParser;
		if (removeServerOptionParser.isShowAction()) {
			Map<String, Object> configValues = new HashMap<>();
			configResult.setCurrentConfigs(configValues);
			configValues.put("servers",
					getServerNameList(domainType));
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._202));
			configResult.setAction(Action.SHOW);
		} else {
			String serverName = removeServerOptionParser.getServerName();
			configResult.setConfigName(ConsoleMessageBundle.getMessage(
					JeusMessage_DomainConfigurationCommands._203, serverName));

			// References are cleared before the server entry is deleted so no cluster or
			// application target is left naming a server that is no longer defined.
			deleteServerFromCluster(domainType, configResult, serverName);
			deleteServerFromDeploymentTarget(domainType, configResult,
					serverName);

			ServerType serverType = findServerTypeIncludingServerTemplate(
					serverName, domainType);
			ServersType serversType = domainType.getServers();
			serversType.getServer().remove(serverType);

			configResult.addChangesQuery(QueryFactory.getServerList());

			// When the last server is removed, the servers element is set to null instead of being
			// left as an empty list.
			if (serversType.getServer().isEmpty()) {
				domainType.setServers(null);
			}
			configResult.setAction(Action.REMOVE);

			configResult.addShowCommand(new ListServersCommand().getName());
			configResult.addShowCommand(getName());
		}
		return configResult;
	}

	/**
	 * For each deployed application, removes the first target entry whose name equals serverName
	 * and records a target change query for that application's id. An absent deployed-applications
	 * element means there is nothing to change. The break after removal stops the walk over the
	 * list just modified.
	 */
	private void deleteServerFromDeploymentTarget(DomainType domainType,
			ConfigurationResultWrapper configResult, String serverName) {
		DeployedApplicationsType deployedApplicationsType = domainType
				.getDeployedApplications();
		if (deployedApplicationsType != null) {
			List<DeployedApplicationType> deployedAppTypeList = deployedApplicationsType
					.getDeployedApplication();
			for (DeployedApplicationType deployedAppType : deployedAppTypeList) {
				List<ApplicationTargetType> targetServers = deployedAppType
						.getTargetServer();
				for (ApplicationTargetType serverTarget : targetServers) {
					if (serverTarget.getName().equals(serverName)) {
						targetServers.remove(serverTarget);
						configResult.addChangesQuery(getApplicationTargetQuery(
								deployedAppType.getId(), false));
						break;
					}
				}
			}
		}
	}

	/**
	 * serverName stays null when the server option is absent, and that null is what makes
	 * isShowAction return true.
	 */
	private class RemoveServerOptionParser extends DynamicConfigurationOptionParser {
		private String serverName;

		private RemoveServerOptionParser(CommandLine cli) {
			super(cli);
		}

		private boolean isShowAction() {
			return (serverName == null);
		}

		private String getServerName() {
			return serverName;
		}

		@Override
		public DynamicConfigurationOptionParser invoke()
				throws CommandException {
			if (cli.hasOption("server")) {
				serverName = cli.getOptionValue("server");
				// A server that is running in the domain cannot be removed, so the command fails
				// here before super.invoke or process is reached.
				if (ManagedServerManager.aliveServerNamesInDomain()
						.contains(serverName)) {
					throw new CommandException(
							ConsoleMessageBundle
									.getMessage(
											JeusMessage_DomainConfigurationCommands._217,
											serverName));
				}
			}
			super.invoke();
			return this;
		}
	}
}
