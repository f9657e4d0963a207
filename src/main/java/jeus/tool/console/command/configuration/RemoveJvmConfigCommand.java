/*
 * Removes one JVM option string from a server's JVM configuration in the domain model. If the
 * requested option is not present, it reports the server's current option list instead. The
 * console calls getOptions to declare the required server and JVM option arguments, then passes
 * the parsed JvmConfigOptionParser and the DomainType to process. The wrapper that process returns
 * says whether a removal or a display happened and which commands show the outcome.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.Options;

public class RemoveJvmConfigCommand extends AbstractJvmConfigCommand {
	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServerOption());
		options.addOption(createJvmOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1091)));
		options = appendOptions(options);
		return options;
	}

	@Override
	public String getName() {
		return "remove-jvm-option";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "remove-jvmopt", "rm-jvmopt", "rmjvmopt", "remove-jvm-config", "remove-jvmcfg", "rm-jvmcfg",
				"rmjvmcfg" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._253);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		JvmConfigOptionParser jvmConfigOptionParser = (JvmConfigOptionParser) optionParser;

		String serverName = jvmConfigOptionParser.getServerName();
		String jvmOptions = jvmConfigOptionParser.getJvmOptions();
		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		JvmConfigType jvmConfigType = serverType.getJvmConfig();
		// A server without a JVM config gets an empty, unattached one here so the option list
		// below can be read without a null check; that list is empty, so the lookup on it then
		// misses.
		if (jvmConfigType == null) {
			jvmConfigType = objectFactory.createJvmConfigType();
		}
		List<String> jvmOptionList = jvmConfigType.getJvmOption();

		// indexOf matches by equals, so the option must be spelled exactly as stored, and only its
		// first occurrence is found: with [-Xmx512m, -Xms256m] and -Xms256m, idx is 1 and removal
		// leaves [-Xmx512m].
		int idx = jvmOptionList.indexOf(jvmOptions);

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		if (idx >= 0) {
			configResult.setAction(Action.REMOVE);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._254, serverName));

			if (!serverType.isSetJvmConfig()) {
				serverType.setJvmConfig(jvmConfigType);
			}

			jvmOptionList.remove(idx);

			configResult.addChangesQuery(QueryFactory.getServer(serverName));

			configResult.addShowCommand(new ListJvmConfigCommand().getName());
			configResult.addShowCommand(getName());
		} else {
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._255,
					serverName));

			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);

			// With no JVM config on the server the map stays empty, so the display lists no
			// options.
			if (serverType.isSetJvmConfig()) {
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._256), jvmOptionList);
			}
		}
		return configResult;
	}
}
