/*
 * Console command that removes a named cluster from the domain configuration, or lists the
 * existing cluster names when the parser reports a show action. The removal path delegates the
 * actual deletion to deleteCluster. It then registers the cluster list command and this command as
 * show commands on the result.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemoveClusterCommand extends AbstractClusterCommand {

	@Override
	public Options getOptions(Options options) {
		// The only option is the cluster argument; its name is read back by ClusterOptionParser.
		options.addOption(createClusterArgumentOption(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1021)));

		return options;
	}

	@Override
	protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(
			CommandLine cli) {
		return new ClusterOptionParser(cli);
	}

	@Override
	public String getName() {
		return "remove-cluster";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._215);
	}

	@Override
	protected DynamicConfigurationCommand.ConfigurationResultWrapper process(
			DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser,
			DomainType domainType) throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

		ClusterOptionParser clusterOptionParser = (ClusterOptionParser) optionParser;
		// In the show branch nothing in the domain is changed; the result only carries the cluster
		// names.
		if (clusterOptionParser.isShowAction()) {
			configResult
					.setConfigName(ConsoleMessageBundle
							.getMessage(JeusMessage_DomainConfigurationCommands._209));

			// A HashMap is enough here because the result holds a single entry, the list from
			// getClusterNameList.
			Map<String, Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues
					.put(
							ConsoleMessageBundle
									.getMessage(JeusMessage_CommandDisplayNames._151),
							getClusterNameList(domainType));
			configResult.setAction(Action.SHOW);
		} else {
			String clusterName = clusterOptionParser.getClusterName();
			configResult
					.setConfigName(ConsoleMessageBundle
							.getMessage(JeusMessage_DomainConfigurationCommands._210,
									clusterName));

			// Receives the domain, the result and the name, so the deletion can work on the same
			// domain object this command was given.
			deleteCluster(domainType, configResult, clusterName);

			configResult.setAction(Action.REMOVE);
			// After a removal, the cluster list command comes first, then this command's own name.
			configResult.addShowCommand(new ListClustersCommand().getName());
			configResult.addShowCommand(this.getName());
		}
		return configResult;
	}
}
