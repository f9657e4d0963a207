/*
 * Removes a named logger from a server's logging configuration in the domain model, or lists the
 * server's logger names when no logger is given. process first refuses the logger named jeus. It
 * then resolves the server through findServerTypeIncludingServerTemplate and either edits or reads
 * that server's system-logging list.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.apache.commons.cli.Options;

public class RemoveSystemLoggingCommand extends AbstractSystemLoggingCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServerOption());
		options.addOption(createLoggerNameArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1111)));
		options = appendOptions(options);
		return options;
	}

	@Override
	public String getName() {
		return "remove-logger";
	}



	@Override
	public String[] getAliases() {
		return new String[] { "removelogger" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._204);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		SystemLoggingOptionParser systemLoggingOptionParser =
				(SystemLoggingOptionParser) optionParser;

		String serverName = systemLoggingOptionParser.getServerName();
		String loggerName = systemLoggingOptionParser.getLoggerName();
		// The jeus logger is rejected before the server is even looked up, so this command can
		// never remove it.
		if (loggerName != null && loggerName.equals("jeus")) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._216));
		}

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);

		if (loggerName != null) {
			configResult.setAction(Action.REMOVE);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._223, serverName));

			List<SystemLoggingType> systemLoggingTypeList = serverType.getSystemLogging();
			// Only the first logger whose name equals loggerName is removed, and the loop exits
			// right after removal because the list it walks has just changed. If no name matches,
			// the list is unchanged but the change query and show commands are still added.
			for (SystemLoggingType systemLoggingType : systemLoggingTypeList) {
				if (systemLoggingType.getName().equals(loggerName)) {
					systemLoggingTypeList.remove(systemLoggingType);
					break;
				}
			}
			configResult.addChangesQuery(getQuery(serverName));
			configResult.addShowCommand(new ListLoggersCommand().getName());
			configResult.addShowCommand(getName());
		} else {
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._202, serverName));

			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);

			// The names come from getLoggerNameList and are shown under a single label in an
			// insertion-ordered map.
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._217), getLoggerNameList(serverType));
		}
		return configResult;
	}
}
