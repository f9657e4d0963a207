/*
 * Shared base for console commands that add, modify or remove log handlers on a server's logger.
 * Subclasses build their commons-cli Options with the append helpers, which register a logger and
 * handler pair and the handler attribute options. getOptionParser then hands the parsed
 * CommandLine to LogHandlerOptionParser. That parser's invoke copies each option that is present
 * into a nullable field, and sets editMode when any handler attribute is given, so callers should
 * read its getters only after invoke. The query helpers pass the server and logger names to
 * QueryFactory to build the lookup for each handler kind.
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
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public abstract class AbstractLogHandlerCommand extends
		DynamicConfigurationCommand {
	/**
	 * Each option is registered under one of these keys and looked up in the CommandLine under the
	 * same key. The parser reads permission and chown by their keys just like the others.
	 */
	protected static final String OPTION_NAME_LOGGER_NAME = "logger";
	protected static final String OPTION_NAME_HANDLER_NAME = "handler";	
	protected static final String OPTION_NAME_HANDLER_LEVEL = "level";
	protected static final String OPTION_NAME_ENCODING = "encoding";
	protected static final String OPTION_NAME_FILTER_CLASS = "filter";
	protected static final String OPTION_NAME_FILE_NAME = "filename";
	protected static final String OPTION_NAME_ENABLE_ROTATION = "enable";
	protected static final String OPTION_NAME_ROTATION_COUNT = "count";
	protected static final String OPTION_NAME_ROTATION_DIR = "dir";
	protected static final String OPTION_NAME_VALID_DAY = "day";
	protected static final String OPTION_NAME_VALID_HOUR = "hour";
	protected static final String OPTION_NAME_VALID_SIZE = "size";
	protected static final String OPTION_NAME_BUFFER_SIZE = "buffer";
	protected static final String OPTION_NAME_APPEND = "append";
	protected static final String OPTION_NAME_PERMISSION = "permission";
	protected static final String OPTION_NAME_CHOWN = "chown";	

	/**
	 * Each of these four helpers only forwards to QueryFactory, choosing the handler list query
	 * that matches its name for the given server and logger.
	 */
	protected String getFileHandlerQuery(String serverName, String loggerName) {
		return QueryFactory.getLogFileHandlerList(serverName, loggerName);
	}

	protected String getSmtpHandlerQuery(String serverName, String loggerName) {
		return QueryFactory.getLogSmtpHandlerList(serverName, loggerName);
	}

	protected String getSocketHandlerQuery(String serverName, String loggerName) {
		return QueryFactory.getLogSocketHandlerList(serverName, loggerName);
	}

	protected String getUserHandlerQuery(String serverName, String loggerName) {
		return QueryFactory.getLogUserHandlerList(serverName, loggerName);
	}

	/**
	 * Every subclass gets a LogHandlerOptionParser here, so the parser used for a command reads
	 * all the handler options named in this class.
	 */
	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new LogHandlerOptionParser(cli);
	}

	/**
	 * The three variants differ only in the help text they pass. The required flag decides only
	 * whether the handler name must be given.
	 */
	protected Options appendLoggerAndHandlerOptionAdd(Options options, boolean required) {
		return appendLoggerAndHandlerOption(options, required, "the logger name to add handler", "the handler name to want to add");
	}

	protected Options appendLoggerAndHandlerOptionModify(Options options, boolean required) {
		return appendLoggerAndHandlerOption(options, required, "the logger name to modify handler", "the handler name to want to modify");
	}
	
	protected Options appendLoggerAndHandlerOptionRemove(Options options, boolean required) {
		return appendLoggerAndHandlerOption(options, required, "the logger name to remove handler", "the handler name to want to remove");
	}
	
	/**
	 * The logger option is marked required whatever the required flag says, so commons-cli rejects
	 * a command line without it. Only the handler option's requirement follows the flag.
	 */
	private Options appendLoggerAndHandlerOption(Options options, boolean required, String loggerNameOptDesc,
			String handlerNameOptDesc) {
		// OptionBuilder keeps its settings in static state until create builds the option and
		// resets them. So each withArgName, hasArg and withDescription chain must end in create
		// before the next option begins.
		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._21));
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder
				.withDescription(loggerNameOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_LOGGER_NAME));

		// The handler name is built as an ArgumentOption rather than with OptionBuilder, and
		// setRequired applies the caller's flag to it.
		ArgumentOption handlerNameOption = new ArgumentOption(
				OPTION_NAME_HANDLER_NAME, handlerNameOptDesc);
		handlerNameOption.setRequired(required);
		handlerNameOption
				.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._24));
		options.addOption(handlerNameOption);
		
		return options;
	}

	/**
	 * Only the level, filter and encoding descriptions come from the caller; the rest use bundled
	 * console messages. Every option here takes one argument and none is marked required, so a
	 * command may set any subset of attributes.
	 */
	@SuppressWarnings("static-access")
	protected Options appendHandlerOptions(Options options, String levelOptDesc, String filterOptDesc,
			String encodingOptDesc) {
		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._25));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(levelOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_HANDLER_LEVEL));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._27));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(filterOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_FILTER_CLASS));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._29));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(encodingOptDesc);
		options.addOption(OptionBuilder.create(OPTION_NAME_ENCODING));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._31));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._32));
		options.addOption(OptionBuilder.create(OPTION_NAME_FILE_NAME));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._33));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._34));
		options.addOption(OptionBuilder.create(OPTION_NAME_ENABLE_ROTATION));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._35));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._36));
		options.addOption(OptionBuilder.create(OPTION_NAME_ROTATION_COUNT));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._37));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._38));
		options.addOption(OptionBuilder.create(OPTION_NAME_ROTATION_DIR));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._39));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._40));
		options.addOption(OptionBuilder.create(OPTION_NAME_BUFFER_SIZE));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._41));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._42));
		options.addOption(OptionBuilder.create(OPTION_NAME_APPEND));

		// Day, hour and size share one OptionGroup, so commons-cli fails the parse if more than
		// one is given, for example -day 1 together with -size 1024.
		OptionGroup optionGroup = new OptionGroup();
		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._43));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._44));
		optionGroup.addOption(OptionBuilder.create(OPTION_NAME_VALID_DAY));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._45));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._46));
		optionGroup.addOption(OptionBuilder.create(OPTION_NAME_VALID_HOUR));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._47));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._48));
		optionGroup.addOption(OptionBuilder.create(OPTION_NAME_VALID_SIZE));
		// The group must be added through addOptionGroup for the exclusion to apply; its members
		// are not added one by one.
		options.addOptionGroup(optionGroup);
		return options;
	}

	/**
	 * Holds the parsed values of one command line. Each attribute is a wrapper type left null when
	 * its option is absent, so a caller can tell "not given" apart from false or zero.
	 */
	protected class LogHandlerOptionParser extends DynamicConfigurationOptionParser {
		private String serverName = null;
		private String loggerName = null;
		private String handlerName = null;
		private Level handlerLevel = null;
		private String filterClass = null;
		private String encoding = null;
		private String fileName = null;
		private Boolean enableRotation = null;
		private Integer rotationCount = null;
		private String rotationDir = null;
		private Integer validDay = null;
		private Integer validHour = null;
		private Integer validSize = null;
		private Integer bufferSize = null;
		private Boolean append = null;
		private String permission = null;
		private String chown = null;
		/**
		 * Stays false when only the server, logger and handler names are present. It turns true as
		 * soon as any handler attribute option is read.
		 */
		private boolean editMode = false;

		protected LogHandlerOptionParser(CommandLine cli) {
			super(cli);
		}

		public String getServerName() {
			return serverName;
		}

		public String getLoggerName() {
			return loggerName;
		}

		public String getHandlerName() {
			return handlerName;
		}

		public Level getHandlerLevel() {
			return handlerLevel;
		}

		public String getFilterClass() {
			return filterClass;
		}

		public String getEncoding() {
			return encoding;
		}

		public String getFileName() {
			return fileName;
		}

		public Boolean isEnableRotation() {
			return enableRotation;
		}

		public Integer getRotationCount() {
			return rotationCount;
		}

		public String getRotationDir() {
			return rotationDir;
		}

		public Integer getValidDay() {
			return validDay;
		}

		public Integer getValidHour() {
			return validHour;
		}

		public Integer getValidSize() {
			return validSize;
		}

		public Integer getBufferSize() {
			return bufferSize;
		}

		public Boolean isAppend() {
			return append;
		}

		public boolean isEditMode() {
			return editMode;
		}
		
		public String getPermission() {
			return permission;
		}
		
		public String getChown() {
			return chown;
		}		

		/**
		 * Runs the base parse first, then copies each option that is present. Fields are filled
		 * only here, so every getter returns null, or false for editMode, before invoke.
		 */
		@Override
		public LogHandlerOptionParser invoke() throws CommandException {
			super.invoke();
			
			// Server is read by its literal name since no constant for it is declared here. Like
			// logger and handler, it does not set editMode.
			if (cli.hasOption("server"))
				serverName = cli.getOptionValue("server");
			if (cli.hasOption(OPTION_NAME_LOGGER_NAME))
				loggerName = cli.getOptionValue(OPTION_NAME_LOGGER_NAME);
			if (cli.hasOption(OPTION_NAME_HANDLER_NAME))
				handlerName = cli.getOptionValue(OPTION_NAME_HANDLER_NAME);
			// validateChoiceOption checks the level text against
			// AbstractSystemLoggingCommand.levelRestrict, and its result is what Level.parse turns
			// into a java.util.logging Level.
			if (cli.hasOption(OPTION_NAME_HANDLER_LEVEL)) {
				handlerLevel = Level.parse(validateChoiceOption(
						OPTION_NAME_HANDLER_LEVEL,
						AbstractSystemLoggingCommand.levelRestrict));
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_FILTER_CLASS)) {
				filterClass = cli.getOptionValue(OPTION_NAME_FILTER_CLASS);
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_ENCODING)) {
				encoding = cli.getOptionValue(OPTION_NAME_ENCODING);
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_FILE_NAME)) {
				fileName = cli.getOptionValue(OPTION_NAME_FILE_NAME);
				editMode = true;
			}			
			if (cli.hasOption(OPTION_NAME_ENABLE_ROTATION)) {
				// Boolean and integer options go through the base validators, which turn the
				// argument text into the Boolean or Integer stored here.
				enableRotation = validateBooleanOption(OPTION_NAME_ENABLE_ROTATION);
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_ROTATION_COUNT)) {
				rotationCount = validateIntegerOption(OPTION_NAME_ROTATION_COUNT);
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_ROTATION_DIR)) {
				rotationDir = cli.getOptionValue(OPTION_NAME_ROTATION_DIR);
				editMode = true;
			}
			// The else-if chain keeps at most one of day, hour and size, in that order of
			// preference, matching the OptionGroup from appendHandlerOptions. The other two fields
			// stay null; for example, -hour 6 gives validHour 6 with validDay and validSize null.
			if (cli.hasOption(OPTION_NAME_VALID_DAY)) {
				validDay = validateIntegerOption(OPTION_NAME_VALID_DAY);
				editMode = true;
			} else if (cli.hasOption(OPTION_NAME_VALID_HOUR)) {
				validHour = validateIntegerOption(OPTION_NAME_VALID_HOUR);
				editMode = true;
			} else if (cli.hasOption(OPTION_NAME_VALID_SIZE)) {
				validSize = validateIntegerOption(OPTION_NAME_VALID_SIZE);
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_BUFFER_SIZE)) {
				bufferSize = validateIntegerOption(OPTION_NAME_BUFFER_SIZE);
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_APPEND)) {
				append = validateBooleanOption(OPTION_NAME_APPEND);
				editMode = true;
			}
			// Permission and chown are stored as raw strings without any validator, and each still
			// switches on editMode.
			if (cli.hasOption(OPTION_NAME_PERMISSION)) {
				permission = cli.getOptionValue(OPTION_NAME_PERMISSION);
				editMode = true;
			}
			if (cli.hasOption(OPTION_NAME_CHOWN)) {
				chown = cli.getOptionValue(OPTION_NAME_CHOWN);
				editMode = true;
			}
			// The covariant return type lets a caller holding a LogHandlerOptionParser chain
			// invoke() straight into these getters.
			return this;
		}
	}
}
