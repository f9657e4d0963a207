/*
 * Lists every log handler attached to one named system logger of one server, showing each
 * handler's settings. getOptions declares a required server option and a required logger option.
 * ListHandlersOptionsParser.invoke copies their values into fields, and process reads those fields
 * back through a cast. process finds the server, then that server's logging entry for the logger.
 * It expands the entry's handler element into individual handlers and builds one titled two-column
 * table per handler. Common settings come first, followed by rows specific to file, SMTP or socket
 * handlers.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SmtpHandlerType;
import jeus.xml.binding.jeusDD.SocketHandlerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * It lists the property that is set to a specified handler of system logging of a server.
 */
public class ListHandlersCommand extends ShowConfigurationCommand {
	

	/**
	 * Used both to register the option in getOptions and to read its value in
	 * ListHandlersOptionsParser.invoke, so both sides stay in step as long as this one constant is
	 * used.
	 */
	private static final String OPTION_NAME_LOGGER_NAME = "logger";

	@Override
	public Options getOptions() {
		Options options = new Options();
        options.addOption(createRequiredServerOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._891)));
		// The logger option is marked required, so unlike list-loggers this command always targets
		// a single logger rather than listing all of them.
		ArgumentOption argOpt = new ArgumentOption(OPTION_NAME_LOGGER_NAME, ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._892));
		argOpt.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._81));
		argOpt.setRequired(true);
		options.addOption(argOpt);
		return options;
	}

	@Override
	public String[] getAliases() {
		// Extra spellings accepted for the same command besides the name returned by getName.
		return new String[]{"listloghandlers", "listhandlers", "list-handlers"};
	}

	@Override
	public String getName() {
		return "list-log-handlers";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._222);
	}

	@Override
	public OptionParser getOptionParser(CommandLine cli) {
		// process casts the parser it receives to ListHandlersOptionsParser, so the type returned
		// here and that cast must change together.
		return new ListHandlersOptionsParser(cli);
	}

	@Override
	protected Result process(OptionParser optionParser, DomainType domainType) throws CommandException {
		Result result = new Result();

		String serverName = ((ListHandlersOptionsParser) optionParser).getServerName();
		String loggerName = ((ListHandlersOptionsParser) optionParser).getLoggerName();

		List<TabularData> tabularDataList = new ArrayList<TabularData>();
		// Handlers add their tables to this list inside the loop below; a handler element that
		// expands to no handlers leaves the result with an empty data list.
		result.setData(tabularDataList);

		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		SystemLoggingType systemLoggingType = findSystemLoggingType(loggerName, serverType);

		HandlerType handlerType = systemLoggingType.getHandler();

		// A logger with no handler element is reported as an error naming the logger and the
		// server, rather than as empty output.
		if (handlerType == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._208, loggerName, serverName));
		}

		// getLoggerHandlers expands the single handler element into a list of concrete handler
		// entries, and the loop creates one table per entry in list order.
		List<CommonHandlerType> commonHandlerTypeList = JeusLoggerConfiguration.getLoggerHandlers(handlerType);
		for (CommonHandlerType commonHandlerType : commonHandlerTypeList) {

			TabularData table = new TabularData();
			table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._217));
			table.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._70), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._06)});
			table.setPrintColumn(false);
			tabularDataList.add(table);

			// Name and binding class name are always added; the simple class name (for example
			// FileHandlerType) is what tells the reader which kind of handler the table describes.
			table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._37), commonHandlerType.getName());
			table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._38), commonHandlerType.getClass().getSimpleName());
			// Level, filter class and encoding are optional, so a row appears only when the value
			// is set and unset settings are simply absent from the table.
			if (commonHandlerType.getLevel() != null)
                table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._39), commonHandlerType.getLevel().value());
			if (commonHandlerType.getFilterClass() != null)
                table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._23), commonHandlerType.getFilterClass());
			if (commonHandlerType.getEncoding() != null)
                table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._25), commonHandlerType.getEncoding());

			// Subtype-specific rows follow the common ones; a handler that is none of the three
			// checked kinds gets only the common rows.
			if (commonHandlerType instanceof FileHandlerType) {
				FileHandlerType fileHandlerType = (FileHandlerType) commonHandlerType;

				if (fileHandlerType.getFileName() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._26), fileHandlerType.getFileName());
				if (fileHandlerType.getEnableRotation() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._27), fileHandlerType.getEnableRotation().toString());
				if (fileHandlerType.getRotationCount() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._28), fileHandlerType.getRotationCount().toString());
				if (fileHandlerType.getRotationDir() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._29), fileHandlerType.getRotationDir());
				if (fileHandlerType.getValidDay() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._30), fileHandlerType.getValidDay().toString());
				if (fileHandlerType.getValidHour() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._31), fileHandlerType.getValidHour().toString());
				if (fileHandlerType.getValidSize() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._32), fileHandlerType.getValidSize().toString());
				if (fileHandlerType.getBufferSize() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._33), fileHandlerType.getBufferSize().toString());
				if (fileHandlerType.getAppend() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._34), fileHandlerType.getAppend().toString());
				if (fileHandlerType.getPermission() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._48), fileHandlerType.getPermission());
				if (fileHandlerType.getChown() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._49), fileHandlerType.getChown());
			}
			else if (commonHandlerType instanceof SmtpHandlerType) {
				SmtpHandlerType smtpHandlerType = (SmtpHandlerType) commonHandlerType;
				// Host, sender and recipient rows are added unconditionally, while cc, bcc and the
				// send-for-all setting appear only when present.
				table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._40), smtpHandlerType.getSmtpHostAddress());
				table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._41), smtpHandlerType.getFromAddress());
				table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._42), smtpHandlerType.getToAddress());
				if (smtpHandlerType.getCcAddress() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._43), smtpHandlerType.getCcAddress());
				if (smtpHandlerType.getBccAddress() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._44), smtpHandlerType.getBccAddress());
				if (smtpHandlerType.getSendForAllMessages() != null)
                    table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._45), smtpHandlerType.getSendForAllMessages());
			}
			else if (commonHandlerType instanceof SocketHandlerType) {
				SocketHandlerType socketHandlerType = (SocketHandlerType) commonHandlerType;
				// Address and port rows are added without a null check, unlike the optional
				// settings of the other handler kinds.
				table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._46), socketHandlerType.getAddress());
				table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._47), socketHandlerType.getPort());
			}
		}

		return result;
	}

	protected class ListHandlersOptionsParser extends OptionParser {
		private String serverName;
		private String loggerName;

		protected ListHandlersOptionsParser(CommandLine cli) {
			super(cli);
		}

		public String getServerName() {
			return serverName;
		}

		public String getLoggerName() {
			return loggerName;
		}

		@Override
		public ListHandlersOptionsParser invoke() throws CommandException {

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
