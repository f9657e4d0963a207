/*
 * Removes listed servers from a named cluster in the domain model, or shows the cluster's current
 * members when no servers are given. process validates the request and sets up the result, then
 * hands the actual removal to modifyCluster. modifyCluster passes the cluster name and server list
 * on to deleteServersFromCluster.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.DomainType;

public class RemoveServersFromClusterCommand extends
		AbstractAddOrRemoveServersAtClusterCommand {
	@Override
	public String getName() {
		return "remove-servers-from-cluster";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._216);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		ClusterOptionParser clusterOptionParser = (ClusterOptionParser) optionParser;

		String clusterName = clusterOptionParser.getClusterName();
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(
				ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._213, clusterName));

		if (clusterOptionParser.isShowAction()) {
			Map<String, Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);

			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._121),
					findServerNamesInCluster(domainType, clusterName));
			configResult.setAction(Action.SHOW);
		} else {
			// Every requested name is checked before anything changes, so one name outside the
			// cluster fails the whole command: with members [s1, s2] and a request for [s1, s3],
			// s3 throws and s1 stays in the cluster.
			for (String serverName : clusterOptionParser.getServerlist()) {
				if (!findServerNamesInCluster(domainType, clusterName).contains(serverName)) {
					throw new CommandException(
							ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._19, serverName, clusterName));
				}
			}

			configResult.setAction(Action.REMOVE);
			modifyCluster(clusterOptionParser, domainType, configResult);

			configResult.addShowCommand(new ListClustersCommand().getName(), clusterName);
			configResult.addShowCommand(getName(), clusterName);
		}

		return configResult;
	}

	/**
	 * process calls this only after every requested server has been confirmed as a member, so
	 * deleteServersFromCluster receives names that are all in the cluster.
	 */
	@Override
	protected void modifyCluster(ClusterOptionParser clusterOptionParser,
			DomainType domainType, ConfigurationResultWrapper configResult)
			throws CommandException {
		String clusterName = clusterOptionParser.getClusterName();
		List<String> serverList = clusterOptionParser.getServerlist();
		deleteServersFromCluster(domainType, configResult, clusterName,
				serverList);
	}
}
