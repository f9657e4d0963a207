/*
 * Implements the console command that replaces one JVM option of a server or server template with
 * another. process finds the server, looks up the old and new option strings in its JVM option
 * list, and replaces the old one in place. This happens only when the old option is present and
 * the new one is not. In every other case it shows the current list, with a notice when the new
 * option already exists.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.Options;

public class ModifyJvmConfigCommand extends AbstractJvmConfigCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServerOption());

		options = appendOldAndNewJvmOption(options);
		options = appendOptions(options);

		return options;
	}

	@Override
	public String getName() {
		return "modify-jvm-option";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modify-jvmopt", "modifyjvmopt",
				"modify-jvm-config", "modify-jvmcfg", "modifyjvmcfg" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle
				.getMessage(JeusMessage_ServerManagementCommands._252);
	}

	@Override
	protected ConfigurationResultWrapper process(
			DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		JvmConfigOptionParser jvmConfigOptionParser = (JvmConfigOptionParser) optionParser;
		String serverName = jvmConfigOptionParser.getServerName();
		String oldJvmOptions = jvmConfigOptionParser.getOldJvmOptions();
		String newJvmOptions = jvmConfigOptionParser.getNewJvmOptions();

		// Server templates are searched as well, so a template's JVM options can be changed by
		// naming the template.
		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);

		JvmConfigType jvmConfigType = serverType.getJvmConfig();
		// A missing jvm-config gets a new element that is attached to the server only on the
		// modify path. The show path leaves the server unchanged.
		if (jvmConfigType == null) {
			jvmConfigType = objectFactory.createJvmConfigType();
		}

		List<String> jvmOptionList = jvmConfigType.getJvmOption();
		// Example: with options [-Xms1g, -Xmx2g], old -Xmx2g and new -Xmx4g, idx is 1 and newIdx
		// is -1, so the list becomes [-Xms1g, -Xmx4g].
		int newIdx = jvmOptionList.indexOf(newJvmOptions);
		int idx = jvmOptionList.indexOf(oldJvmOptions);

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

		// modify jvm config
		if (idx >= 0 && newIdx < 0) {
			configResult.setAction(Action.MODIFY);
			configResult.setConfigName(ConsoleMessageBundle
					.getMessage(JeusMessage_ServerManagementCommands._254, serverName));

			if (!serverType.isSetJvmConfig()) {
				serverType.setJvmConfig(jvmConfigType);
			}
			// Removing and then inserting at the same index keeps the replaced option in its
			// original position within the list.
			jvmOptionList.remove(idx);
			jvmOptionList.add(idx, newJvmOptions);

			configResult.addChangesQuery(QueryFactory.getServer(serverName));
			configResult.addShowCommand(new ListJvmConfigCommand().getName());
			configResult.addShowCommand(getName());
		}
		// show jvm config
		else {
			// The notice covers a new option that already exists, including the case where old and
			// new are equal. A missing old option falls through to show with no notice.
			if (newIdx >= 0) {
				configResult.addNoticeMessage(ConsoleMessageBundle
						.getMessage(JeusMessage_ServerManagementCommands._259,
								serverName));
			}

			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle
					.getMessage(JeusMessage_ServerManagementCommands._255, serverName));

			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			// The option list is shown only when the server really has a jvm-config element, not
			// for the detached one created above.
			if (serverType.isSetJvmConfig()) {
				configValues.put(
						ConsoleMessageBundle.getMessage(
								JeusMessage_ServerManagementCommands._256),
						jvmOptionList);
			}
		}

		return configResult;
	}
}
