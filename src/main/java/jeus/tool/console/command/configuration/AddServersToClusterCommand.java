/*
 * Shows the servers already in a named cluster, or adds the requested servers to it. process casts
 * the parser to ClusterOptionParser and builds a result titled with the cluster name. With the
 * show option it only reports the current server names; otherwise it rejects any server that is
 * already a member, sets the action to ADD and then calls modifyCluster. modifyCluster looks up
 * the cluster's server list and records a change query only when addServersToCluster reports a
 * change.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterServersType;
import jeus.xml.binding.jeusDD.DomainType;

public class AddServersToClusterCommand extends AbstractAddOrRemoveServersAtClusterCommand
{
	@Override
	public String getName()
	{
		return "add-servers-to-cluster";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._212);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domain) throws CommandException
	{
		ClusterOptionParser addServersToClusterOptionParser = (ClusterOptionParser) optionParser;

		String clusterName = addServersToClusterOptionParser.getClusterName();

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._213, clusterName));

		if (addServersToClusterOptionParser.isShowAction())
		{
			Map<String, Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._121), findServerNamesInCluster(domain, clusterName));

			configResult.setAction(Action.SHOW);
		}
		else
		{
			// Every requested name is checked before anything is changed, so one duplicate aborts
			// the whole command. For example, adding s1 and s2 to a cluster that already holds s2
			// throws on s2 and leaves the cluster as it was.
			for (String serverName : addServersToClusterOptionParser.getServerlist())
			{
				if (findServerNamesInCluster(domain, clusterName).contains(serverName))
				{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._18, serverName, clusterName));
				}
			}

			// The action is set before modifyCluster runs.
			configResult.setAction(Action.ADD);

			modifyCluster(addServersToClusterOptionParser, domain, configResult);

			// Two follow-up show commands are queued, both with the cluster name: the cluster
			// list, and this command itself, which shows the members when run with the show
			// option.
			configResult.addShowCommand(new ListClustersCommand().getName(), clusterName);
			configResult.addShowCommand(getName(), clusterName);
		}

		return configResult;
	}

	@Override
	protected void modifyCluster(ClusterOptionParser clusterOptionParser, DomainType domain, ConfigurationResultWrapper configResult) throws CommandException
	{
		String clusterName = clusterOptionParser.getClusterName();
		List<String> serverListToAdd = clusterOptionParser.getServerlist();

		ClusterServersType clusterServerList = findClusterServersType(clusterName, domain);

		// The change query is added only when addServersToCluster returns true.
		if (addServersToCluster(domain, clusterServerList, serverListToAdd, configResult, clusterName))
		{
			configResult.addChangesQuery(QueryFactory.getClusterServerList(clusterName));
		}
	}
}
