/*
 * Base for console commands that add servers to, or remove servers from, a named cluster. It
 * registers a cluster option and a servers option, and parses them with its own parser, which
 * reads a named cluster with no servers as a request to show rather than modify. Subclasses supply
 * the change itself through modifyCluster.
 */
package jeus.tool.console.command.configuration;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * An abstract class of configuration command of servers at cluster.
 */
public abstract class AbstractAddOrRemoveServersAtClusterCommand extends AbstractClusterCommand {
	@Override
	protected Options getOptions(Options options) {
		options.addOption(createRequiredClusterArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._841)));
		options.addOption(
				createServersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._842)));

		return options;
	}

	/**
	 * Returns an option parser that is suitable for this class.
	 */
	@Override
	protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new ModifyServerListInClusterOptionParser(cli);
	}

	/**
	 * Modifies a cluster.
	 */
	protected abstract void modifyCluster(ClusterOptionParser optionParser, DomainType domainType,
			ConfigurationResultWrapper result)
			throws CommandException;

	private class ModifyServerListInClusterOptionParser extends ClusterOptionParser {
		protected ModifyServerListInClusterOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public boolean isShowAction() {
			// Unlike the base rule, which shows only when both values are absent, a cluster name
			// given with an empty server list selects the show path.
			return clusterName != null && serverlist.isEmpty();
		}
	}
}
