/*
 * Implements the console command that shows, changes or removes the dynamic-server settings of one
 * cluster in the domain configuration. The framework builds a ModifyDynamicServerOptionParser from
 * the parsed command line, and its invoke fills fields that keep -1 or null when an option was not
 * given. process reads those fields and chooses one of three paths. Giving only the cluster shows
 * the settings. A count of 0 removes them. Any other input updates only the given fields through
 * fillDynamicServersType. A change is refused while any dynamic server generated from the current
 * settings is running.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.server.admin.ManagedServerManager;
import jeus.service.descriptor.DynamicServerUtil;
import jeus.tool.console.command.server.ServerInfoCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.DynamicServersType;
import jeus.xml.binding.jeusDD.NodeNamesType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyDynamicServersCommand extends DynamicConfigurationCommand {
	/**
	 * Short option names; the constants ending in _L are the long forms registered for the same
	 * options through withLongOpt.
	 */
	protected static final String OPTION_NAME_COUNT = "count";
	protected static final String OPTION_NAME_NODE_NAMES_L = "nodeNames";
	protected static final String OPTION_NAME_NODE_NAMES = "nodes";

	private static final String OPTION_NAME_BASE_PORT = "base";
	private static final String OPTION_NAME_HTTP_PORT = "http";
	private static final String OPTION_NAME_SERVER_NAME_PREFIX_L = "serverNamePrefix";
	private static final String OPTION_NAME_SERVER_NAME_PREFIX = "prefix";
	private static final String OPTION_NAME_SERVER_TEMPLATE_NAME_L = "serverTemplateName";
	protected static final String OPTION_NAME_SERVER_TEMPLATE_NAME = "template";
	private static final String OPTION_NAME_LISTEN_PORT_STEP_L = "listenPortStep";
	private static final String OPTION_NAME_LISTEN_PORT_STEP = "step";

	@Override
	protected Options getOptions(Options options) {
		// The cluster is the only required option; every other option is optional, and their
		// absence is what makes process show rather than modify.
		options.addOption(createRequiredClusterArgumentOption(
				"name of the cluster you want to add dynamic servers to"));

		// Commons CLI OptionBuilder keeps its settings in static state, and create builds an
		// option from everything set since the last create and then resets. Each group of builder
		// calls must therefore sit directly before its own create call.
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("the-number-of-dynamic-servers");
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_Command._251));
		options.addOption(OptionBuilder.create(OPTION_NAME_COUNT));

		// The node list takes an optional argument, so a bare -nodes is accepted; invoke turns a
		// bare or empty value into null, which later clears the configured node names.
		OptionBuilder.hasOptionalArg();
		OptionBuilder.withArgName("node-names");
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_Command._253));
		OptionBuilder.withLongOpt(OPTION_NAME_NODE_NAMES_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_NODE_NAMES));

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("base-port");
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_Command._255));
		options.addOption(OptionBuilder.create(OPTION_NAME_BASE_PORT));

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("http-port");
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_Command._257));
		options.addOption(OptionBuilder.create(OPTION_NAME_HTTP_PORT));

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("server-name-prefix");
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_Command._261));
		OptionBuilder.withLongOpt(OPTION_NAME_SERVER_NAME_PREFIX_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_SERVER_NAME_PREFIX));

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("server-template-name");
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_Command._263));
		OptionBuilder.withLongOpt(OPTION_NAME_SERVER_TEMPLATE_NAME_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_SERVER_TEMPLATE_NAME));

		OptionBuilder.hasArg();
		OptionBuilder.withArgName("listen-port-step");
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_Command._265));
		OptionBuilder.withLongOpt(OPTION_NAME_LISTEN_PORT_STEP_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_LISTEN_PORT_STEP));

		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new ModifyDynamicServerOptionParser(cli);
	}

	@Override
	protected ConfigurationResultWrapper process(
			DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		// The cast holds because getOptionParser always returns a ModifyDynamicServerOptionParser
		// for this command.
		ModifyDynamicServerOptionParser modifyDynamicServerOptionParser = (ModifyDynamicServerOptionParser) optionParser;
		String clusterName = modifyDynamicServerOptionParser.getClusterName();
		ClusterType clusterType = findClusterType(clusterName, domainType);
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(
				ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._226, clusterName));

		// This command only works on an existing dynamic-servers element, so a cluster without one
		// is rejected and the message names the add command to use instead.
		if (!clusterType.isSetDynamicServers()) {
			throw new CommandException(ConsoleMessageBundle.getMessage(
					JeusMessage_DomainConfigurationCommands._225, clusterName,
					new AddDynamicServersCommand().getName()));
		}

		// Show is chosen only when no option except the cluster was given; see isShowAction.
		if (modifyDynamicServerOptionParser.isShowAction()) {
			configResult.setAction(Action.SHOW);
			ShowDynamicServersCommand.generateShowResult(configResult,
					clusterType);
		} else {
			// Names are generated from the settings as they stand before this change, so the
			// running-server check covers the servers that the current configuration produces.
			String[] dynamicServerNames = DynamicServerUtil
					.generateDynamicServerNames(
							clusterType.getDynamicServers(), clusterName);
			if (dynamicServerNames != null) {
				for (String serverName : dynamicServerNames) {
					// One running server aborts the whole command before any setting is touched;
					// the set of running names is fetched again for each generated name.
					if (ManagedServerManager.aliveServerNamesInCluster(
							clusterName).contains(serverName)) {
						throw new CommandException(ConsoleMessageBundle.getMessage(
								JeusMessage_DomainConfigurationCommands._223, serverName, clusterName));
					}
				}
			}

			int count = modifyDynamicServerOptionParser.getCount();
			// A count of 0 deletes the whole dynamic-servers element, and all other options are
			// ignored. An omitted count stays -1 and takes the modify path instead.
			if (count == 0) {
				clusterType.setDynamicServers(null);
				configResult.setAction(Action.REMOVE);
				// If the generated names are as many as the cluster's listed servers, the cluster
				// itself is deleted too. For example, 3 generated names against a list of 3 server
				// names deletes the cluster.
				if (dynamicServerNames != null
						&& dynamicServerNames.length == clusterType.getServers()
								.getServerName().size()) {
					deleteCluster(domainType, configResult, clusterName);
				}
				configResult.addShowCommand(new ServerInfoCommand().getName());
				configResult.addShowCommand(new ListClustersCommand().getName());
			} else {
				// This path covers every count other than 0, including -1, which means the count
				// was not given and leaves the server count unchanged.
				fillDynamicServersType(clusterType.getDynamicServers(),
						modifyDynamicServerOptionParser);

				configResult.setAction(Action.MODIFY);
				configResult.addShowCommand(getName());
				configResult.addShowCommand(new ShowDynamicServersCommand()
						.getName());
			}
		}

		return configResult;
	}

	/**
	 * Copies each given value from the parser into the dynamic-servers element in place. The int
	 * fields use -1 and the String fields use null to mean "leave as configured". For example,
	 * passing only -base 9000 changes the base listen port and nothing else.
	 */
	protected void fillDynamicServersType(
			DynamicServersType dynamicServersType,
			ModifyDynamicServerOptionParser modifyDynamicServerOptionParser) {
		int count = modifyDynamicServerOptionParser.getCount();
		List<String> nodeNames = modifyDynamicServerOptionParser
				.getNodeNames();
		int basePort = modifyDynamicServerOptionParser.getBasePort();
		int httpPort = modifyDynamicServerOptionParser.getHttpPort();
		String prefix = modifyDynamicServerOptionParser.getPrefix();
		String templateName = modifyDynamicServerOptionParser.getTemplateName();
		int step = modifyDynamicServerOptionParser.getStep();
		if (count != -1) {
			dynamicServersType.setServerCount(count);
		}
		// Node names have three cases. A non-empty list replaces the configured names. An empty
		// list, which means the option was absent, leaves them alone. Null, which means a bare or
		// empty -nodes, removes them.
		NodeNamesType nodeNamesType = new NodeNamesType();
		if (nodeNames != null) {
			if (!nodeNames.isEmpty()) {
				nodeNamesType.setNodeName(nodeNames);
				dynamicServersType.setNodeNames(nodeNamesType);
			}
		} else {
			dynamicServersType.setNodeNames(null);
		}
		if (basePort != -1) {
			dynamicServersType.setBaseListenPort(basePort);
		}
		if (httpPort != -1) {
			dynamicServersType.setHttpListenPort(httpPort);
		}
		if (prefix != null) {
			dynamicServersType.setServerNamePrefix(prefix);
		}
		if (templateName != null) {
			dynamicServersType.setServerTemplateName(templateName);
		}
		if (step != -1) {
			dynamicServersType.setListenPortStep(step);
		}
	}

	@Override
	public String getName() {
		return "modify-dynamic-servers";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modifydservers" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._222);
	}

	protected class ModifyDynamicServerOptionParser extends
			DynamicConfigurationOptionParser {
		/**
		 * Marks an int option that was not given; the port and step options are validated as
		 * positive, so -1 cannot collide with a real value there.
		 */
		private static final int DEFAULT_INTEGER = -1;

		protected String clusterName = null;
		protected int count = DEFAULT_INTEGER;
		/**
		 * The default is an empty list rather than null, so that "option absent" (empty) differs
		 * from "option given with no value" (null).
		 */
		protected List<String> nodeNames = new ArrayList<String>();
		protected int basePort = DEFAULT_INTEGER;
		protected int httpPort = DEFAULT_INTEGER;
		protected String prefix = null;
		protected String templateName = null;
		protected int step = DEFAULT_INTEGER;

		protected ModifyDynamicServerOptionParser(CommandLine cli) {
			super(cli);
		}

		/**
		 * True only when every field still holds its default, with nodeNames non-null and empty. A
		 * bare -nodes sets null and therefore counts as a modification.
		 */
		protected boolean isShowAction() {
			return count == DEFAULT_INTEGER && nodeNames != null
					&& nodeNames.isEmpty() && basePort == DEFAULT_INTEGER
					&& httpPort == DEFAULT_INTEGER && prefix == null
					&& templateName == null && step == DEFAULT_INTEGER;
		}

		protected String getClusterName() {
			return clusterName;
		}

		protected int getCount() {
			return count;
		}

		protected List<String> getNodeNames() {
			return nodeNames;
		}

		protected int getBasePort() {
			return basePort;
		}

		protected int getHttpPort() {
			return httpPort;
		}

		protected String getPrefix() {
			return prefix;
		}

		protected String getTemplateName() {
			return templateName;
		}

		protected int getStep() {
			return step;
		}

		@Override
		public ModifyDynamicServerOptionParser invoke() throws CommandException {
			if (cli.hasOption("cluster")) {
				clusterName = cli.getOptionValue("cluster");
			}

			processCountOption();

			if (cli.hasOption(OPTION_NAME_NODE_NAMES))
			{
				// A value that is missing or empty sets nodeNames to null; any other value is
				// split into the list through getListOption.
				if (cli.getOptionValue(OPTION_NAME_NODE_NAMES) != null && !cli.getOptionValue(OPTION_NAME_NODE_NAMES).isEmpty()) {
					nodeNames = getListOption(OPTION_NAME_NODE_NAMES);
				} else {
					nodeNames = null;
				}
			}
			if (cli.hasOption(OPTION_NAME_BASE_PORT)) {
				// The base port, HTTP port and step go through positive-integer validation, while
				// the count uses plain integer validation in processCountOption so that 0 can ask
				// for removal.
				basePort = validatePositiveIntegerOption(OPTION_NAME_BASE_PORT);
			}
			if (cli.hasOption(OPTION_NAME_HTTP_PORT)) {
				httpPort = validatePositiveIntegerOption(OPTION_NAME_HTTP_PORT);
			}
			if (cli.hasOption(OPTION_NAME_SERVER_NAME_PREFIX)) {
				prefix = cli.getOptionValue(OPTION_NAME_SERVER_NAME_PREFIX);
			}
			if (cli.hasOption(OPTION_NAME_SERVER_TEMPLATE_NAME)) {
				templateName = cli.getOptionValue(OPTION_NAME_SERVER_TEMPLATE_NAME);
			}
			if (cli.hasOption(OPTION_NAME_LISTEN_PORT_STEP)) {
				step = validatePositiveIntegerOption(OPTION_NAME_LISTEN_PORT_STEP);
			}

			// The base parser runs after this class has read its own options, and the parser
			// returns itself so the caller can chain the getters.
			super.invoke();
			return this;
		}

		/**
		 * Count parsing sits in its own protected method, so a subclass can override how the count
		 * option is read without changing invoke.
		 */
		protected void processCountOption() throws CommandException {
			if (cli.hasOption(OPTION_NAME_COUNT)) {
				count = validateIntegerOption(OPTION_NAME_COUNT);
			}
		}
	}
}
