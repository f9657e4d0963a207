/*
 * Creates a new cluster whose members are dynamic servers. The cluster name must not already be in
 * use. The cluster is added to the domain, creating the clusters section if needed, and its
 * dynamic-server settings are filled from the parsed options by the shared helper of the parent
 * modify command. The count and template options, optional in the parent, are made required here.
 */
package jeus.tool.console.command.configuration;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.DynamicServersType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * add dynamic servers to a cluster.
 *
 */
public class AddDynamicServersCommand extends ModifyDynamicServersCommand {

	/**
	 * Reuses the parent's options and then marks count and template as required. This relies on
	 * super.getOptions adding both options to the same Options object it receives.
	 */
	@Override
	protected Options getOptions(Options options) {
		super.getOptions(options);
		options.getOption("count").setRequired(true);
		options.getOption("template").setRequired(true);
		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new AddDynamicServerOptionParser(cli);
	}

	@Override
	protected ConfigurationResultWrapper process(
			DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {

		AddDynamicServerOptionParser addDynamicServerOptionParser = (AddDynamicServerOptionParser) optionParser;

		String clusterName = addDynamicServerOptionParser.getClusterName();

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(
				ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._226, clusterName));

		ClusterType clusterType = null;

		// Here a CommandException from the lookup means the name is free, which is the case this
		// command needs.
		try {
			clusterType = findClusterType(clusterName, domainType);
		} catch (CommandException e) {
			// ignore error when cluster is not found
		}

		// A cluster that already exists with this name is rejected, so this command never changes
		// an existing cluster.
		if (clusterType != null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._234,
					clusterName));
		}

		clusterType = new ClusterType();
		clusterType.setName(clusterName);

		// The clusters section is created only when the domain has none, so existing clusters are
		// kept.
		if (!domainType.isSetClusters())
			domainType.setClusters(new ClustersType());

		domainType.getClusters().getCluster().add(clusterType);

		// add this to notify the clusters has been modified.
		configResult.addShowCommand(new ListClustersCommand().getName());

		// The dynamic-servers settings are filled from the parsed count, template and other
		// options before being attached to the new cluster.
		DynamicServersType dynamicServersType = new DynamicServersType();
		fillDynamicServersType(dynamicServersType, addDynamicServerOptionParser);
		clusterType.setDynamicServers(dynamicServersType);

		configResult.setAction(Action.ADD);

		// The result shows both the cluster list and the new dynamic-server settings.
		configResult.addShowCommand(new ShowDynamicServersCommand().getName());

		return configResult;
	}

	@Override
	public String getName() {
		return "add-dynamic-servers";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "adddservers" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._221);
	}

	/**
	 * Parser for the add variant. It keeps the parent's parsing and changes only how the count
	 * option is read.
	 */
	protected class AddDynamicServerOptionParser extends
			ModifyDynamicServerOptionParser {

		protected AddDynamicServerOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		protected boolean isShowAction() {
			return super.isShowAction();
		}

		@Override
		public AddDynamicServerOptionParser invoke() throws CommandException {
			super.invoke();

			return this;
		}

		/**
		 * required count option
		 */
		@Override
		protected void processCountOption() throws CommandException {
			// Count is read only when present. Because getOptions marks it as required, it is
			// present whenever parsing succeeds, and validatePositiveIntegerOption checks its
			// value.
			if (cli.hasOption("count"))
				count = validatePositiveIntegerOption("count");
		}
	}
}
