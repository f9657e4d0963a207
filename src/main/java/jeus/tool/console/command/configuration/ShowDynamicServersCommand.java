/*
 * Implements "show-dynamic-servers" (alias "showdservers"), which shows the dynamic-servers
 * settings of one cluster. getOptionParser returns a ShowDynamicServerOptionParser, which reads
 * the required cluster option. process looks up that cluster in the domain type, rejects a cluster
 * that has no dynamic-servers block, and marks the result as a SHOW action. The static
 * generateShowResult then copies the settings into the result, and because it is public and static
 * it can be reused with any cluster whose dynamic servers are set.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowDynamicServersCommand extends DynamicConfigurationCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();
		options.addOption(createRequiredClusterArgumentOption("name of the cluster containing dynamic servers config"));
		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new ShowDynamicServerOptionParser(cli);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		// This cast relies on getOptionParser above always returning a
		// ShowDynamicServerOptionParser.
		ShowDynamicServerOptionParser modifyDynamicServerOptionParser = (ShowDynamicServerOptionParser) optionParser;

		String clusterName = modifyDynamicServerOptionParser.getClusterName();
		ClusterType clusterType = findClusterType(clusterName, domainType);

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._226, clusterName));

		// A cluster without a dynamic-servers block is rejected. The message names both the
		// cluster and the add-dynamic-servers command, so the user knows how to create the block.
		if (!clusterType.isSetDynamicServers()) {
			throw new CommandException(
					ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._225, clusterName, new AddDynamicServersCommand().getName()));
		}

		configResult.setAction(Action.SHOW);
		generateShowResult(configResult, clusterType);

		return configResult;
	}

	/**
	 * Callers must pass a cluster whose dynamic servers are set, as process checks, because every
	 * value is read through getDynamicServers. The same result object is filled and returned.
	 */
	public static ConfigurationResultWrapper generateShowResult(ConfigurationResultWrapper configResult, ClusterType clusterType) {
		// A LinkedHashMap keeps the entries in the order they are put, so the display order is
		// fixed: count, nodes, base port, HTTP port, name prefix, template, port step.
		Map<String, Object> configValues = new LinkedHashMap<String, Object>();
		configResult.setCurrentConfigs(configValues);

		configValues.put(
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._155),
				clusterType.getDynamicServers().getServerCount());
		// When no node-names element is configured, the literal "all" is shown instead of a node
		// list.
		configValues.put(
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._156), 
				clusterType.getDynamicServers().getNodeNames() != null ?clusterType.getDynamicServers().getNodeNames().getNodeName() : "all");
		configValues.put(
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._157),
				clusterType.getDynamicServers().getBaseListenPort());
		configValues.put(
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._158),
				clusterType.getDynamicServers().getHttpListenPort());
		configValues.put(
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._160),
				clusterType.getDynamicServers().getServerNamePrefix());
		configValues.put(
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._161),
				clusterType.getDynamicServers().getServerTemplateName());
		configValues.put(
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._162), 
				clusterType.getDynamicServers().getListenPortStep());
		return configResult;
	}

	@Override
	public String getName() {
		return "show-dynamic-servers";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "showdservers" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._227);
	}

	protected class ShowDynamicServerOptionParser extends DynamicConfigurationOptionParser {

		protected String clusterName = null;

		protected ShowDynamicServerOptionParser(CommandLine cli) {
			super(cli);
		}

		protected String getClusterName() {
			return clusterName;
		}

		@Override
		public ShowDynamicServerOptionParser invoke() throws CommandException {
			// clusterName stays null when the option is absent; super.invoke then runs the common
			// parsing, and the parser returns itself.
			if (cli.hasOption("cluster"))
				clusterName = cli.getOptionValue("cluster");

			super.invoke();
			return this;
		}
	}
}
