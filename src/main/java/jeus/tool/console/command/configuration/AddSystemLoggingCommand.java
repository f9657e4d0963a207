/*
 * Implements the add-logger command, which adds a logger entry to a server's system logging
 * configuration. getOptions requires a server and takes a logger name, the logger attribute
 * options and any further appended options. process looks up the server and, when a logger name is
 * given that is not configured yet, creates a SystemLoggingType. It appends the new entry to the
 * server's list, sets only the attributes that were supplied, and queues a change query and
 * follow-up show commands. When no logger name is given, or the name is already configured,
 * nothing changes and the result only lists the server's logger names.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.apache.commons.cli.Options;

public class AddSystemLoggingCommand extends AbstractSystemLoggingCommand
{
	@Override
	public Options getOptions(Options options)
	{
		options.addOption(createRequiredServerOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._851)));
		options.addOption(createLoggerNameArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._852)));

		// The four descriptions are passed in the order level, use-parent-handler, filter class
		// and formatter pattern.
		options = appendLoggerOptions(options, "[Dynamic] level of the logger to add", "[Dynamic] to use parent handler of the logger to add", "filter class of the logger to add",
				"formatter pattern of the logger to add");
		options = appendOptions(options);

		return options;
	}

	@Override
	public String getName()
	{
		return "add-logger";
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "addlogger" };
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._201);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domain) throws CommandException
	{
		SystemLoggingOptionParser systemLoggingOptionParser = (SystemLoggingOptionParser) optionParser;

		String serverName = systemLoggingOptionParser.getServerName();
		String loggerName = systemLoggingOptionParser.getLoggerName();
		Level loggingLevel = systemLoggingOptionParser.getLoggingLevel();
		Boolean useParentHandlers = systemLoggingOptionParser.isUseParentHandlers();
		String filterClass = systemLoggingOptionParser.getFilterClass();
		String formatterPattern = systemLoggingOptionParser.getFormatterClass();

		// The same server object serves the duplicate check, the list that gets the new entry and
		// the logger-name listing.
		ServerType server = findServerTypeIncludingServerTemplate(serverName, domain);

		List<SystemLoggingType> systemLoggingTypeList = server.getSystemLogging();

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

		if (loggerName != null)
		{
			SystemLoggingType systemLoggingType = null;

			// findSystemLoggingType reports a missing logger by throwing, so the catch turns that
			// case into a null that the next check reads as "add it".
			try
			{
				systemLoggingType = findSystemLoggingType(loggerName, server);
			}
			catch (CommandException e)
			{
				// a logger that is not configured yet is added below
			}

			// An existing logger name is not an error here: the command returns a SHOW result with
			// the current logger names and adds nothing.
			if (systemLoggingType != null)
			{
				configResult.setAction(Action.SHOW);

				configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._202, serverName));

				Map<String, Object> configValues = new LinkedHashMap<String, Object>();
				configResult.setCurrentConfigs(configValues);

				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._217), getLoggerNameList(server));

				return configResult;
			}

			configResult.setAction(Action.ADD);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._223, serverName));

			systemLoggingType = objectFactory.createSystemLoggingType();
			// The entry is appended to the list before its fields are filled. The fields are set
			// on the same object afterwards.
			systemLoggingTypeList.add(systemLoggingType);

			systemLoggingType.setName(loggerName);

			// Without a level option the level stays unset. Otherwise the Level's name is
			// converted, so Level.FINE becomes LoggingLevelType.fromValue("FINE").
			if(loggingLevel != null)
			{
				systemLoggingType.setLevel(LoggingLevelType.fromValue(loggingLevel.getName()));
			}

			// A null value means the option was not given. For the logger named "jeus" the
			// use-parent-handlers value is never written, even when supplied.
			if (useParentHandlers != null && !loggerName.equals("jeus"))
			{
				systemLoggingType.setUseParentHandlers(useParentHandlers);
			}

			if (filterClass != null)
			{
				systemLoggingType.setFilterClass(filterClass);
			}

			if (formatterPattern != null)
			{
				systemLoggingType.setFormatterPattern(formatterPattern);
			}

			// The change query is keyed by server name, not by logger name.
			configResult.addChangesQuery(getQuery(serverName));

			configResult.addShowCommand(new ListLoggersCommand().getName());
			configResult.addShowCommand(getName());
		}
		else
		{
			// With no logger name given, the command only reports the server's configured logger
			// names.
			configResult.setAction(Action.SHOW);

			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._202, serverName));

			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);

			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._217), getLoggerNameList(server));
		}

		return configResult;
	}
}
