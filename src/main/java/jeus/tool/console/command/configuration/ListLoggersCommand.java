/*
 * Lists the system logging entries of one server, or just the one whose name matches an optional
 * logger argument. getOptions requires a server argument and adds an optional logger option.
 * ListLoggersOptionParser.invoke stores both values, and process reads them back through a cast.
 * process fills one five-column table from the server's logging entries. If nothing matched, it
 * sets a message that depends on whether a logger name was given.
 */
package jeus.tool.console.command.configuration;

import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * It lists the system logging property of a server.
 */
public class ListLoggersCommand extends ShowConfigurationCommand {
	

	/**
	 * Shared by getOptions and ListLoggersOptionParser.invoke, so the registered option name and
	 * the one read back cannot drift apart.
	 */
	private static final String OPTION_NAME_LOGGER_NAME = "logger";

	@Override
	@SuppressWarnings("static-access")
	public Options getOptions() {
		Options options = new Options();
        options.addOption(createRequiredServerArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._911)));

		// OptionBuilder keeps its settings in static state until create is called, so these calls
		// must run in this order immediately before create. The option is not marked required, so
		// loggerName may be null.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._81));
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._912));
		OptionBuilder.hasArg();
		options.addOption(OptionBuilder.create(OPTION_NAME_LOGGER_NAME));
		return options;
	}

	@Override
	public String[] getAliases() {
		return new String[]{"listloggers"};
	}

	@Override
	public String getName() {
		return "list-loggers";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._221);
	}

	@Override
	public OptionParser getOptionParser(CommandLine cli) {
		return new ListLoggersOptionParser(cli);
	}

	@Override
	protected Result process(OptionParser optionParser, DomainType domainType) throws CommandException {
		Result result = new Result();

		TabularData table = new TabularData();
		result.setTable(table);
		table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._217));
		// Five column headings, matched position by position by the five values passed to each
		// addRow call below.
		table.setDisplayNames(
			new String[]{
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._35),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._21),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._22),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._23),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._24)
		});

		String serverName = ((ListLoggersOptionParser) optionParser).getServerName();
		String loggerName = ((ListLoggersOptionParser) optionParser).getLoggerName();

		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		List<SystemLoggingType> systemLoggingList = serverType.getSystemLogging();

		for (SystemLoggingType systemLogging : systemLoggingList) {
			// With no logger argument, every logging entry of the server becomes a row.
			if (loggerName == null) {
				table.addRow(systemLogging.getName(), systemLogging.getLevel().value(), systemLogging.getUseParentHandlers(), systemLogging.getFilterClass(), systemLogging.getFormatterPattern());
			} else {
				// The match uses equals, so it is exact and case-sensitive. The break stops at the
				// first match, so if two entries share a name only the first is shown.
				if (systemLogging.getName().equals(loggerName)) {
					table.addRow(systemLogging.getName(), systemLogging.getLevel().value(), systemLogging.getUseParentHandlers(), systemLogging.getFilterClass(), systemLogging.getFormatterPattern());
					break;
				}
			}
		}

		// An empty table means either the named logger was not found on the server, or the server
		// has no logging entries at all. Each case gets its own message, and the first one also
		// names the logger.
		if (table.getRows().isEmpty()) {
			if (loggerName != null) {
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._225, loggerName, serverName));
			} else {
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._226, serverName));
			}
		}

		return result;
	}

	/**
	 * The fields are protected, so subclasses of this parser can read or set them directly.
	 */
	protected class ListLoggersOptionParser extends OptionParser {
		protected String serverName;
		protected String loggerName;

		protected ListLoggersOptionParser(CommandLine cli) {
			super(cli);
		}

		public String getServerName() {
			return serverName;
		}

		public String getLoggerName() {
			return loggerName;
		}

		@Override
		public ListLoggersOptionParser invoke() throws CommandException {
			if (cli.hasOption("server")) {
				serverName = cli.getOptionValue("server");
			}

			if (cli.hasOption(OPTION_NAME_LOGGER_NAME)) {
				loggerName = cli.getOptionValue(OPTION_NAME_LOGGER_NAME);
			}

			return this;
		}
	}
}
