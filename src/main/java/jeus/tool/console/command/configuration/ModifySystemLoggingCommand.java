/*
 * Changes the system logging settings of one named logger on a server, or shows them when the
 * parser reports that edit mode is off. getOptions declares a required server option, a required
 * logger name option, and the level, parent-handler, filter and formatter options. process looks
 * up the server, including server templates, and the logger's SystemLoggingType. It then either
 * fills an ordered map of the four current values or writes each supplied value. In the second
 * case it records the logger's changes query and a show command for this command's name.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.apache.commons.cli.Options;

/**
 * Command for setting a server's system logging configuration.
 */
public class ModifySystemLoggingCommand extends AbstractSystemLoggingCommand {

	@Override
	public Options getOptions(Options options) {
		// The server and logger name options are both created as required, so process can use both
		// names without checking them.
		options.addOption(createRequiredServerOption());
		options.addOption(createRequiredLoggerNameArgumentOption(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._991)));
		options = appendLoggerOptions(options, "[Dynamic] level of the logger to modify",
				"[Dynamic] to use parent handler of the logger to modify",
				"filter class of the logger to modify",
				"formatter pattern of the logger to modify");
		options = appendOptions(options);
		return options;
	}

	@Override
	public String getName() {
		return "modify-logger";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modifylogger" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._203);
	}

	/**
	 * Builds the changes query that identifies this server's logger entry, and process adds it to
	 * the result after a modification.
	 */
	private String getQuery(String serverName, String loggerName) {
		return QueryFactory.getSystemLogging(serverName, loggerName);
	}

	/**
	 * change config/view current config
	 */
	@Override
	protected ConfigurationResultWrapper process(
			DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		// The cast assumes the parser built for this command is a SystemLoggingOptionParser.
		SystemLoggingOptionParser systemLoggingOptionParser = (SystemLoggingOptionParser) optionParser;

		String serverName = systemLoggingOptionParser.getServerName();
		String loggerName = systemLoggingOptionParser.getLoggerName();
		Level loggingLevel = systemLoggingOptionParser.getLoggingLevel();
		// A Boolean is used here, so null means the option was not given, which is different from
		// an explicit false.
		Boolean useParentHandlers = systemLoggingOptionParser
				.isUseParentHandlers();
		String filterClass = systemLoggingOptionParser.getFilterClass();
		String formatterPattern = systemLoggingOptionParser
				.getFormatterClass();
		boolean editMode = systemLoggingOptionParser.isEditMode();

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(
				ConsoleMessageBundle.getMessage(
						JeusMessage_ServerManagementCommands._212, loggerName,
						serverName));
		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		SystemLoggingType systemLoggingType = findSystemLoggingType(loggerName, serverType);

		// When edit mode is off the method only reports values and writes nothing to the logging
		// entry.
		if (!editMode) {
			configResult.setAction(Action.SHOW);
			// A LinkedHashMap keeps the display order as level, parent handlers, filter class,
			// then formatter pattern.
			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put(
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._21),
					systemLoggingType.getLevel());
			configValues.put(
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._22),
					systemLoggingType.getUseParentHandlers());
			configValues.put(
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._23),
					systemLoggingType.getFilterClass());
			configValues.put(
					ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._24),
					systemLoggingType.getFormatterPattern());
		} else {
			configResult.setAction(Action.MODIFY);
			// The level goes through its name; Level.FINE, for example, gives "FINE", which is
			// passed to LoggingLevelType.fromValue.
			if (loggingLevel != null) {
				systemLoggingType
						.setLevel(LoggingLevelType.fromValue(loggingLevel
								.getName()));
			}
			if (useParentHandlers != null) {
				// Setting parent handlers for the logger named "jeus" ends the command with a
				// CommandException. The level assignment above has already run on the entry by
				// then.
				if (loggerName.equals("jeus")) {
					throw new CommandException(
							ConsoleMessageBundle
									.getMessage(JeusMessage_DomainConfigurationCommands._992));
				}
				systemLoggingType.setUseParentHandlers(useParentHandlers);
			}
			// A null filter class or formatter pattern means the option was absent, and the stored
			// value is kept.
			if (filterClass != null) {
				systemLoggingType.setFilterClass(filterClass);
			}
			if (formatterPattern != null) {
				systemLoggingType.setFormatterPattern(formatterPattern);
			}
			// The changes query and show command are added only in edit mode, after all supplied
			// values have been written.
			configResult.addChangesQuery(getQuery(serverName, loggerName));
			configResult.addShowCommand(getName());
		}

		return configResult;
	}

}
