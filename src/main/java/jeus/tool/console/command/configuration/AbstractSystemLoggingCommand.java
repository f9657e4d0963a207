/*
 * Provides the shared option set and parsing for system logging commands. Subclasses add a logger
 * name option through createLoggerNameArgumentOption or createRequiredLoggerNameArgumentOption,
 * and add the level, useParentHandlers, filter and formatter options through appendLoggerOptions.
 * SystemLoggingOptionParser.invoke reads those options into nullable fields and sets editMode when
 * any edit option appears. getQuery supplies the server's system logging list query.
 */
package jeus.tool.console.command.configuration;

import java.util.logging.Level;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * system logging 설정 명령어에서 공통으로 사용하는 추상 클래스
 */
public abstract class AbstractSystemLoggingCommand extends DynamicConfigurationCommand {

	/**
	 * The logger option is built separately as an ArgumentOption. The other four names are
	 * registered by appendLoggerOptions.
	 */
	protected static final String OPTION_NAME_LOGGER_NAME = "logger";
	protected static final String OPTION_NAME_LOG_LEVEL = "level";
	protected static final String OPTION_NAME_USE_PARENT_HANDLERS = "useParentHandlers";
	protected static final String OPTION_NAME_FILTER_CLASS = "filter";
	protected static final String OPTION_NAME_FORMATTER_CLASS = "formatter";

	/**
	 * Holds the nine java.util.logging level names from OFF to ALL. invoke validates user input
	 * against this list before calling Level.parse, so parse is only ever given one of these
	 * standard names.
	 */
	protected static final String levelRestrict[] = { 
		java.util.logging.Level.OFF.getName(), 
		java.util.logging.Level.SEVERE.getName(), 
		java.util.logging.Level.WARNING.getName(), 
		java.util.logging.Level.INFO.getName(),
		java.util.logging.Level.CONFIG.getName(), 
		java.util.logging.Level.FINE.getName(), 
		java.util.logging.Level.FINER.getName(),
		java.util.logging.Level.FINEST.getName(), 
		java.util.logging.Level.ALL.getName() 
		};

	protected String getQuery(String serverName) {
		return QueryFactory.getSystemLoggingList(serverName);
	}

	@Override
	protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new SystemLoggingOptionParser(cli);
	}

	/**
	 * 선택적인 logger 옵션을 생성한다.
	 * 
	 * @param description description
	 * @return ArgumentOption
	 */
	protected ArgumentOption createLoggerNameArgumentOption(String description) {
		return createLoggerNameArgumentOption(description, false);
	}

	/**
	 * 필수적인 logger 옵션을 생성한다.
	 * @param description description
	 * @return ArgumentOption
	 */
	protected ArgumentOption createRequiredLoggerNameArgumentOption(String description) {
		return createLoggerNameArgumentOption(description, true);
	}

	/**
	 * logger 옵션을 생성한다.
	 * 
	 * @param description description
	 * @param required required
	 * @return ArgumentOption
	 */
	private ArgumentOption createLoggerNameArgumentOption(String description,
			boolean required) {
		// The argument name shown in help comes from message 81. Only the required flag differs
		// between the two public wrappers.
		ArgumentOption loggerNameOption = new ArgumentOption(
				OPTION_NAME_LOGGER_NAME, description);
		loggerNameOption.setRequired(required);
		loggerNameOption.setArgName(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._81));
		return loggerNameOption;
	}

	/**
	 * logger 옵션을 제외한 나머지 옵션을 등록한다.
	 * 
	 * @param options options
	 * @param logLevelOptDesc logLevelOptDesc
	 * @param useParentHandlerOptDesc useParentHandlerOptDesc
	 * @param filterOptDesc filterOptDesc
	 * @param formatterOptDesc formatterOptDesc
	 * @return Options
	 */
	protected Options appendLoggerOptions(Options options,
			String logLevelOptDesc, String useParentHandlerOptDesc,
			String filterOptDesc, String formatterOptDesc) {

		// Registers four argument-taking options, each with a short name only and none marked
		// required. As with every OptionBuilder use, each group must end in create() before the
		// next group starts.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._82));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(logLevelOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_LOG_LEVEL));
		
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._84));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(useParentHandlerOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_USE_PARENT_HANDLERS));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._86));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(filterOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_FILTER_CLASS));
		
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._88));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(formatterOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_FORMATTER_CLASS));

		return options;
	}

	/**
	 * A null field means its option was absent. useParentHandlers is a Boolean rather than a
	 * boolean, so "not given" (null) stays distinct from an explicit false.
	 */
	protected class SystemLoggingOptionParser extends DynamicConfigurationOptionParser {
		private String serverName = null;
		private String loggerName = null;
		private Level loggingLevel = null;
		private Boolean useParentHandlers = null;
		private String filterClass = null;
		private String formatterClass = null;
		/**
		 * Becomes true once level, useParentHandlers, filter or formatter is given. The server and
		 * logger options never set it. For example, "-logger a -level FINE" sets editMode, but
		 * "-logger a" alone leaves it false.
		 */
		private boolean editMode = false;

		protected SystemLoggingOptionParser(CommandLine cli) {
			super(cli);
		}

		public String getServerName() {
			return serverName;
		}

		public String getLoggerName() {
			return loggerName;
		}

		public Level getLoggingLevel() {
			return loggingLevel;
		}

		public Boolean isUseParentHandlers() {
			return useParentHandlers;
		}

		public String getFilterClass() {
			return filterClass;
		}

		public String getFormatterClass() {
			return formatterClass;
		}

		public boolean isEditMode() {
			return editMode;
		}

		@Override
		public SystemLoggingOptionParser invoke() throws CommandException {
			// The base parser's invoke runs before the logging fields are filled in.
			super.invoke();

			if (cli.hasOption("server"))
				serverName = cli.getOptionValue("server");

			if (cli.hasOption(OPTION_NAME_LOGGER_NAME))
				loggerName = cli.getOptionValue(OPTION_NAME_LOGGER_NAME);

			if (cli.hasOption(OPTION_NAME_LOG_LEVEL)) {
				// user에 의해 입력된 level값
				loggingLevel = java.util.logging.Level.parse(validateChoiceOption(
								OPTION_NAME_LOG_LEVEL, levelRestrict));
				editMode = true;
			}

			// The value goes through validateBooleanOption, and editMode is set whenever the
			// option is present, whichever value was given.
			if (cli.hasOption(OPTION_NAME_USE_PARENT_HANDLERS)) {
				useParentHandlers = validateBooleanOption(
						OPTION_NAME_USE_PARENT_HANDLERS);
				editMode = true;
			}

			if (cli.hasOption(OPTION_NAME_FILTER_CLASS)) {
				filterClass = cli.getOptionValue(OPTION_NAME_FILTER_CLASS);
				editMode = true;
			}
			
			if (cli.hasOption(OPTION_NAME_FORMATTER_CLASS)) {
				formatterClass = cli.getOptionValue(OPTION_NAME_FORMATTER_CLASS);
				editMode = true;
			}
			
			return this;
		}
	}
}
