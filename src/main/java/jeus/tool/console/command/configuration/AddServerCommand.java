/*
 * Implements the add-server console command. When the parser reports a show action, it lists the
 * domain's servers; otherwise it adds a server, either newly built or cloned from an existing one.
 * process loads the server-config template properties and gets the ServerType from
 * createServerType or duplicateServerType. It then applies the base listener port and address,
 * node, log directory, JVM option, resource-leak action and MEJB and class-FTP flags from whatever
 * options were given. The nested AddServerOptionParser reads the target, port and address options
 * first, then hands the remaining options to its parent parser.
 */
package jeus.tool.console.command.configuration;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.JAXBException;

import jeus.server.ConfigTemplate;
import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ListenersType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AddServerCommand extends ModifyServerCommand {

	/**
	 * Each option has a short and a long name, for example -target or --duptargetserver.
	 */
	private static final String OPTION_NAME_TARGET_SERVER_L = "duptargetserver";
	private static final String OPTION_NAME_TARGET_SERVER = "target";
	private static final String OPTION_NAME_BASE_PORT_L = "baseport";
	private static final String OPTION_NAME_BASE_PORT = "port";
	private static final String OPTION_NAME_BASE_ADDR_L = "baseaddr";
	private static final String OPTION_NAME_BASE_ADDR = "addr";

	@Override
	protected Options getOptions(Options options) {
		options.addOption(createServerArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._831)));
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._832));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._833));
		OptionBuilder.withLongOpt(OPTION_NAME_TARGET_SERVER_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_TARGET_SERVER));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._834));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._835));
		OptionBuilder.withLongOpt(OPTION_NAME_BASE_PORT_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_BASE_PORT));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._836));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._837));
		OptionBuilder.withLongOpt(OPTION_NAME_BASE_ADDR_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_BASE_ADDR));

		// The inherited server group options are appended after the three declared here.
		getServerGroupOptions(options);

		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new AddServerOptionParser(cli);
	}

	@Override
	public String getName() {
		return "add-server";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addserver" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._201);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domain)
			throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		// The template properties are loaded on every call, including show requests. The path is
		// the current domain's config directory joined with the file name.
		Properties properties =
				ConfigTemplate.getProperties(JeusEnvironment.currentDomain().getConfigDirPath() + File.separator
						+ "server-config-template.properties");
		AddServerOptionParser addServerOptionParser = (AddServerOptionParser) optionParser;

		if (addServerOptionParser.isShowAction()) {
			Map<String, Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put("servers", getServerNameList(domain));
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._202));
			configResult.setAction(Action.SHOW);
		} else {
			String serverName = addServerOptionParser.getServerName();
			String targetServerName = addServerOptionParser.getTargetServerName();
			// baseport is a primitive int, so 0 means the option was absent; the parser assigns it
			// only through validatePositiveIntegerOption.
			int baseport = addServerOptionParser.getBaseport();
			String baseaddr = addServerOptionParser.getBaseaddr();
			String nodeName = addServerOptionParser.getNodeName();
			String jvmOptions = addServerOptionParser.getJvmOptions();
			ActionOnResourceLeakType actionOnResourceLeak = addServerOptionParser.getActionOnResourceLeak();
			Boolean useMEJB = addServerOptionParser.getUseMEJB();
			Boolean classFtp = addServerOptionParser.getClassFtp();
			String logDir = addServerOptionParser.getLogDir();

			ServerType serverType = null;

			// An empty target name counts as absent, so a plain new server is created.
			if (targetServerName != null && !targetServerName.isEmpty()) {
				try {
					serverType = duplicateServerType(targetServerName, serverName, domain);
				} catch (JAXBException e) {				
					throw new CommandException(e);
				}
			} else {
				serverType = createServerType(serverName, domain);
			}

			// Listeners are touched only when a port or an address was given.
			if (baseport > 0 || baseaddr != null) {
				ListenersType listeners = serverType.getListeners();
				if (listeners == null) {
					listeners = objectFactory.createListenersType();
					serverType.setListeners(listeners);
				}
				
				String baseListenerName = listeners.getBase();
				// A null or empty base reference falls back to the name "base".
				if (baseListenerName == null || baseListenerName.isEmpty()) {
					baseListenerName = "base";
				}
				List<ListenerType> listenerlist = listeners.getListener();
				ListenerType baseListener = null;
				for (ListenerType listenerType : listenerlist) {
					String listenerName = listenerType.getName();
					if (listenerName.equals(baseListenerName)) {
						baseListener = listenerType;
						break;
					}
				}
				
				// If no listener with that name exists, one is created, appended and made the
				// base. For example, a server with no listeners and -port 9736 ends up with a
				// single listener named "base" on port 9736.
				if (baseListener == null) {
					baseListener = objectFactory.createListenerType();
					baseListener.setName(baseListenerName);
					listenerlist.add(baseListener);
					listeners.setBase(baseListenerName);
				}
				if (baseport > 0)
					baseListener.setListenPort(baseport);
				if (baseaddr != null) {
					baseListener.setListenAddress(baseaddr);
				}
			}
			if (nodeName != null)
				serverType.setNodeName(nodeName);
			if (logDir != null)
				serverType.setLogHome(logDir);
			// The template's jvm.config default applies only to newly created servers; a duplicate
			// keeps the JVM options copied from its source.
			if (jvmOptions == null && (targetServerName == null || targetServerName.isEmpty())) {
				jvmOptions = ConfigTemplate.getValue(properties, "jvm.config", null);
			}
			if (jvmOptions != null) {
				JvmConfigType jvmConfig = serverType.getJvmConfig();
				if (jvmConfig == null) {
					jvmConfig = objectFactory.createJvmConfigType();
					serverType.setJvmConfig(jvmConfig);
				}
				List<String> jvmoptionList = jvmConfig.getJvmOption();
				// The options string is added as one more entry and existing entries are kept, so
				// a duplicate ends up with the cloned options plus the new one.
				jvmoptionList.add(jvmOptions);
			}
			if (actionOnResourceLeak != null)
				serverType.setActionOnResourceLeak(actionOnResourceLeak);
			if (useMEJB != null)
				serverType.setUseMEJB(useMEJB);
			if (classFtp != null)
				serverType.setClassFtp(classFtp);

			// The result asks for a refreshed server list and for the list-servers and add-server
			// views to be shown.
			configResult.addChangesQuery(QueryFactory.getServerList());
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._203, serverName));
			configResult.setAction(Action.ADD);
			configResult.addShowCommand(new ListServersCommand().getName());
			configResult.addShowCommand(getName());
		}

		return configResult;
	}

	/**
	 * The lookup across servers, templates and dynamic servers works as an existence test. Its
	 * CommandException means the name is free, and a ServerType carrying only that name is
	 * appended to the domain's server list. A successful lookup falls through to an error that
	 * lists the existing names.
	 */
	protected ServerType createServerType(String serverName, DomainType domain) throws CommandException {
		try {
			findServerTypeIncludingServerTemplateAndDynamicServers(serverName, domain);
		} catch (CommandException e) {
			ServerType newServer = objectFactory.createServerType();
			domain.getServers().getServer().add(newServer);
			newServer.setName(serverName);
			return newServer;

		}
		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._14, serverName,
				ConsoleUtil.toString(getServerNameAndServerTemplateNameList(domain))));
	}
	
	/**
	 * The source must be found by findUserDefinedServerType, and the new name must not match any
	 * server, template or dynamic server. The whole source is cloned, renamed and appended, so
	 * every setting except the name is carried over.
	 */
	private ServerType duplicateServerType(String serverName, String newServerName, DomainType domain) throws CommandException, JAXBException {
		ServerType serverType = findUserDefinedServerType(serverName, domain);
		boolean exists = true;
		try {
			findServerTypeIncludingServerTemplateAndDynamicServers(newServerName, domain);
		} catch (CommandException e) {
			exists = false;
		}
		if (exists) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._14, newServerName,
					ConsoleUtil.toString(getServerNameAndServerTemplateNameList(domain))));
		}
		ServerType newServerType = (ServerType) serverType.clone();
		newServerType.setName(newServerName);
		domain.getServers().getServer().add(newServerType);
		return newServerType;
	}

	private class AddServerOptionParser extends ModifyServerOptionParser {

		private String targetServerName;

		/**
		 * baseport stays 0 unless the port option is present.
		 */
		private int baseport;

		private String baseaddr;

		protected AddServerOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		protected boolean isShowAction() {
			// serverName is filled by the parent parser; a null value turns the command into a
			// listing.
			return serverName == null;
		}

		private String getTargetServerName() {
			return targetServerName;
		}

		private int getBaseport() {
			return baseport;
		}

		public String getBaseaddr() {
			return baseaddr;
		}	

		@Override
		public AddServerOptionParser invoke() throws CommandException {
			// This parser reads its own three options before super.invoke processes the inherited
			// ones.
			if (cli.hasOption(OPTION_NAME_TARGET_SERVER)) {
				targetServerName = cli.getOptionValue(OPTION_NAME_TARGET_SERVER);
			}
			if (cli.hasOption(OPTION_NAME_BASE_PORT)) {
				baseport = validatePositiveIntegerOption(OPTION_NAME_BASE_PORT);
			}
			if (cli.hasOption(OPTION_NAME_BASE_ADDR)) {
				baseaddr = cli.getOptionValue(OPTION_NAME_BASE_ADDR);
			}

			super.invoke();
			return this;
		}
	}
}
