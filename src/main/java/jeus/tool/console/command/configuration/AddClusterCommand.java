/*
 * Implements the "add-cluster" console command, which either shows the domain's cluster names or
 * adds a cluster with its servers. AddClusterOptionParser decides the mode: with neither the
 * cluster nor the servers option, process takes the show branch. With both, it calls
 * modifyCluster, which passes the cluster name and server list to createClusterServersType and
 * addServersToCluster on the given DomainType. Supplying only one of the two options is rejected
 * in remainingOptionCheck.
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

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AddClusterCommand extends AbstractClusterCommand {

	@Override
	public Options getOptions(Options options) {
		// Registers the cluster and servers options, each with its own description message.
		options.addOption(createClusterArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._801)));
		options.addOption(createServersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._802)));
		return options;
	}

	@Override
	protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new AddClusterOptionParser(cli);
	}

	@Override
	public String getName() {
		return "add-cluster";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._208);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser,
			DomainType domainType) throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		ClusterOptionParser clusterOptionParser = (ClusterOptionParser)optionParser;
		
		if (clusterOptionParser.isShowAction()) {
			// 현재 설정 정보 출력
			Map<String ,Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);

			// Clustername List 만을 가져오기 위하여
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._151), getClusterNameList(domainType));
		
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._209));
			configResult.setAction(Action.SHOW);
		}
		else {
			// 서버 추가
			modifyCluster(clusterOptionParser, configResult, domainType);
			
			// After adding, the cluster list query is marked as changed. The list-clusters command
			// is queued first and this command's name second as show commands.
			configResult.addChangesQuery(QueryFactory.getClusterList());
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._210, clusterOptionParser.getClusterName()));
			configResult.setAction(Action.ADD);
			configResult.addShowCommand(new ListClustersCommand().getName());
			configResult.addShowCommand(getName());
		}

		return configResult;
	}

	/**
	 * Passes the parsed cluster name and server list to createClusterServersType and
	 * addServersToCluster. The configResult is handed to addServersToCluster along with the
	 * domain.
	 */
	private void modifyCluster(ClusterOptionParser clusterOptionParser, ConfigurationResultWrapper configResult,
			DomainType domainType) throws CommandException {
		String clusterName = clusterOptionParser.getClusterName();
		List<String> serverlistToAdd = clusterOptionParser.getServerlist();
		ClusterServersType clusterServersType = createClusterServersType(clusterName, domainType);
		
		addServersToCluster(domainType, clusterServersType, serverlistToAdd, configResult, clusterName);
	}

	private class AddClusterOptionParser extends ClusterOptionParser {
		protected AddClusterOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public boolean isShowAction() {
			// Show mode applies only when neither a cluster name nor any server was given.
			return clusterName == null && serverlist.isEmpty();
		}

		@Override
		protected void remainingOptionCheck() throws CommandException {
			// Exactly one of the two options is an error, and the message names the missing
			// option. For example, "-cluster c1" without servers fails with message 211 for
			// "servers".
			if (clusterName != null && serverlist.isEmpty())
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._211, "servers"));

			if (clusterName == null && !serverlist.isEmpty())
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._211, "cluster"));
		}
	}
}
