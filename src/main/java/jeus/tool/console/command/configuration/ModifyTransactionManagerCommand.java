/*
 * Console command that changes the transaction-manager settings of one server in the domain
 * configuration, or shows those settings when no setting option is given. getOptions declares a
 * server option and eight setting options, each with a short and a long name. TmConfigOptionParser
 * reads them into fields where -1 or null means "not given". process then finds the server and
 * makes sure it has a tm-config element. It either builds a SHOW result or writes each given
 * value, then records one change query and two show commands on the result.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_TransactionCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.TmConfigType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyTransactionManagerCommand extends DynamicConfigurationCommand {
	/**
	 * Element name appended to the server query by getQuery, so the recorded change points at the
	 * server's tm-config element.
	 */
	private static final String TM_CONFIG = "tmConfig";

	/**
	 * Short option names; invoke looks options up by these, so renaming one here changes both the
	 * command line and the parser.
	 */
	private static final String OPTION_NAME_ACTIVE_TO = "at";
	private static final String OPTION_NAME_PREPARE_TO = "pt";
	private static final String OPTION_NAME_PREPARED_TO = "pdt";
	private static final String OPTION_NAME_COMMIT_TO = "ct";
	private static final String OPTION_NAME_RECOVERY_TO = "rt";
	private static final String OPTION_NAME_INCOMPLETE_TO = "it";
	private static final String OPTION_NAME_TX_LOG_DIR = "d";
	private static final String OPTION_NAME_AUTO_RECOVERY = "a";

	/**
	 * Long forms of the same options, registered through withLongOpt in getOptions.
	 */
	private static final String OPTION_NAME_ACTIVE_TO_L = "activeTimeout";
	private static final String OPTION_NAME_PREPARE_TO_L = "prepareTimeout";
	private static final String OPTION_NAME_PREPARED_TO_L = "preparedTimeout";
	private static final String OPTION_NAME_COMMIT_TO_L = "commitTimeout";
	private static final String OPTION_NAME_RECOVERY_TO_L = "recoveryTimeout";
	private static final String OPTION_NAME_INCOMPLETE_TO_L = "incompleteTimeout";
	private static final String OPTION_NAME_TX_LOG_DIR_L = "txLogDir";
	private static final String OPTION_NAME_AUTO_RECOVERY_L = "automaticRecovery";

	@Override
	public Options getOptions(Options options) {
		// The server option's name is the literal "server" that invoke checks.
		options.addOption(createRequiredServerArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1001)));

		// OptionBuilder keeps its settings in static state that the next create call consumes and
		// resets. Each option's calls must therefore run as one uninterrupted block ending in
		// create before the next option starts.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1002));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1003));
		OptionBuilder.withLongOpt(OPTION_NAME_ACTIVE_TO_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_ACTIVE_TO));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1004));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1005));
		OptionBuilder.withLongOpt(OPTION_NAME_PREPARE_TO_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_PREPARE_TO));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1006));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1007));
		OptionBuilder.withLongOpt(OPTION_NAME_PREPARED_TO_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_PREPARED_TO));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1008));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1009));
		OptionBuilder.withLongOpt(OPTION_NAME_COMMIT_TO_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_COMMIT_TO));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1010));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1011));
		OptionBuilder.withLongOpt(OPTION_NAME_RECOVERY_TO_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_RECOVERY_TO));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1012));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1013));
		OptionBuilder.withLongOpt(OPTION_NAME_INCOMPLETE_TO_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_INCOMPLETE_TO));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1014));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1015));
		OptionBuilder.withLongOpt(OPTION_NAME_TX_LOG_DIR_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_TX_LOG_DIR));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1016));
		OptionBuilder.hasArg();
		// Unlike the timeout options, this description message also gets booleanRestriction,
		// formatted by ConsoleUtil.toString, as an argument.
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1017, ConsoleUtil.toString(booleanRestriction)));
		OptionBuilder.withLongOpt(OPTION_NAME_AUTO_RECOVERY_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_AUTO_RECOVERY));

		return options;
	}

	/**
	 * Builds the changes query for a server's tm-config by appending "." and TM_CONFIG to the
	 * server query from QueryFactory.
	 */
	private String getQuery(String serverName) {
		return QueryFactory.getServer(serverName) + "." + TM_CONFIG;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new TmConfigOptionParser(cli);
	}

	@Override
	public String getName() {
		return "modify-transaction-manager";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modify-tm", "modifytm", "tmconfig", "tmconf" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._01);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		// The cast relies on process receiving the parser built by getOptionParser, which always
		// creates a TmConfigOptionParser.
		TmConfigOptionParser tmConfigOptionParser = (TmConfigOptionParser) optionParser;
		String serverName = tmConfigOptionParser.getServerName();
		long activeTO = tmConfigOptionParser.getActiveTO();
		long prepareTO = tmConfigOptionParser.getPrepareTO();
		long preparedTO = tmConfigOptionParser.getPreparedTO();
		long commitTO = tmConfigOptionParser.getCommitTO();
		long recoveryTO = tmConfigOptionParser.getRecoveryTO();
		long incompleteTO = tmConfigOptionParser.getIncompleteTO();
		String logDir = tmConfigOptionParser.getLogDir();
		// A Boolean rather than a boolean, so null can mean the option was absent; true and false
		// are both real changes.
		Boolean autoRecovery = tmConfigOptionParser.isAutoRecovery();

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._02, serverName));

		////////////////////////////
		// updating configuration
		////////////////////////////
		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		// Called before the show check, so even a show call leaves a tm-config element attached to
		// a server that had none.
		TmConfigType tmConfigType = getTmConfigType(serverType);

		// Every field still holds its parser default, so the call names only a server. For
		// example, "-server s1" alone returns the current values instead of changing anything.
		if (activeTO == -1 && prepareTO == -1 && preparedTO == -1 && commitTO == -1 && recoveryTO == -1 && incompleteTO == -1 && logDir == null && autoRecovery == null) {
			return showConfiguration(configResult, tmConfigType);
		}

		// Only positive timeouts are written. -1 (absent) is skipped, and 0 was already rejected
		// in invoke. For example, "-server s1 -at 5000" sets only the active timeout to 5000 and
		// leaves the other five as they were.
		if (activeTO > 0) {
			tmConfigType.setActiveTimeout(activeTO);
		}

		if (prepareTO > 0) {
			tmConfigType.setPrepareTimeout(prepareTO);
		}

		if (preparedTO > 0) {
			tmConfigType.setPreparedTimeout(preparedTO);
		}

		if (commitTO > 0) {
			tmConfigType.setCommitTimeout(commitTO);
		}

		if (recoveryTO > 0) {
			tmConfigType.setRecoveryTimeout(recoveryTO);
		}

		if (incompleteTO > 0) {
			tmConfigType.setIncompleteTimeout(incompleteTO);
		}

		// The directory string is stored exactly as given; nothing here checks the path.
		if (logDir != null) {
			tmConfigType.setTxLogDir(logDir);
		}

		if (autoRecovery != null) {
			tmConfigType.setAutomaticRecovery(autoRecovery);
		}

		/////////////////////
		// result handling
		/////////////////////

		configResult.addChangesQuery(getQuery(serverName));

		// Two show commands are registered for the same server: the transaction-manager show
		// command and this command's own name.
		configResult.addShowCommand(new ShowTransactionManagerCommand().getName(), serverName);
		configResult.addShowCommand(getName(), serverName);

		return configResult;
	}

	/**
	 * Fills a SHOW result with the eight current tm-config values. The LinkedHashMap keeps them in
	 * insertion order: the six timeouts, then the log directory, then automatic recovery.
	 */
	protected ConfigurationResultWrapper showConfiguration(ConfigurationResultWrapper configResult, TmConfigType tmConfigType) {
		configResult.setAction(Action.SHOW);
		Map<String, Object> configValues = new LinkedHashMap<String, Object>();
		configResult.setCurrentConfigs(configValues);
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._72), tmConfigType.getActiveTimeout());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._73), tmConfigType.getPrepareTimeout());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._74), tmConfigType.getPreparedTimeout());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._75), tmConfigType.getCommitTimeout());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._76), tmConfigType.getRecoveryTimeout());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._77), tmConfigType.getIncompleteTimeout());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._78), tmConfigType.getTxLogDir());
		configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._79), tmConfigType.getAutomaticRecovery());
		return configResult;
	}

	/**
	 * Returns the server's existing tm-config, or creates one through objectFactory and attaches
	 * it to the server. Later setters then write into the domain tree rather than into a detached
	 * object.
	 */
	protected TmConfigType getTmConfigType(ServerType serverType) {
		TmConfigType tmConfigType = serverType.getTmConfig();
		if (tmConfigType == null) {
			tmConfigType = objectFactory.createTmConfigType();
			serverType.setTmConfig(tmConfigType);
		}
		return tmConfigType;
	}

	/**
	 * Parses this command's options once in invoke; process then reads the results through the
	 * getters.
	 */
	protected class TmConfigOptionParser extends DynamicConfigurationOptionParser {
		private String serverName = null;
		/**
		 * -1 is the "not given" marker that process tests for each timeout.
		 */
		private long activeTO = -1;
		private long prepareTO = -1;
		private long preparedTO = -1;
		private long commitTO = -1;
		private long recoveryTO = -1;
		private long incompleteTO = -1;
		private String logDir = null;
		private Boolean autoRecovery = null;

		protected TmConfigOptionParser(CommandLine cli) {
			super(cli);
		}

		public String getServerName() {
			return serverName;
		}

		public long getActiveTO() {
			return activeTO;
		}

		public long getPrepareTO() {
			return prepareTO;
		}

		public long getPreparedTO() {
			return preparedTO;
		}

		public long getCommitTO() {
			return commitTO;
		}

		public long getRecoveryTO() {
			return recoveryTO;
		}

		public long getIncompleteTO() {
			return incompleteTO;
		}

		public String getLogDir() {
			return logDir;
		}

		public Boolean isAutoRecovery() {
			return autoRecovery;
		}

		@Override
		public TmConfigOptionParser invoke() throws CommandException {
			// Base parsing runs first, before this command reads its own options from cli.
			super.invoke();
			// If the option is missing, serverName stays null and is passed on as is.
			if (cli.hasOption("server")) serverName = cli.getOptionValue("server");

			if (cli.hasOption(OPTION_NAME_ACTIVE_TO)) {
				// The value is converted by validateLongOption and then checked for zero. A zero
				// value stops parsing with a CommandException, so no later option is read.
				activeTO = validateLongOption(OPTION_NAME_ACTIVE_TO);
				zeroValueChk(OPTION_NAME_ACTIVE_TO, activeTO);
			}

			if (cli.hasOption(OPTION_NAME_PREPARE_TO)) {
				prepareTO = validateLongOption(OPTION_NAME_PREPARE_TO);
				zeroValueChk(OPTION_NAME_PREPARE_TO, prepareTO);
			}

			if (cli.hasOption(OPTION_NAME_PREPARED_TO)) {
				preparedTO = validateLongOption(OPTION_NAME_PREPARED_TO);
				zeroValueChk(OPTION_NAME_PREPARED_TO, preparedTO);
			}

			if (cli.hasOption(OPTION_NAME_COMMIT_TO)) {
				commitTO = validateLongOption(OPTION_NAME_COMMIT_TO);
				zeroValueChk(OPTION_NAME_COMMIT_TO, commitTO);
			}

			if (cli.hasOption(OPTION_NAME_RECOVERY_TO)) {
				recoveryTO = validateLongOption(OPTION_NAME_RECOVERY_TO);
				zeroValueChk(OPTION_NAME_RECOVERY_TO, recoveryTO);
			}

			if (cli.hasOption(OPTION_NAME_INCOMPLETE_TO)) {
				incompleteTO = validateLongOption(OPTION_NAME_INCOMPLETE_TO);
				zeroValueChk(OPTION_NAME_INCOMPLETE_TO, incompleteTO);
			}

			if (cli.hasOption(OPTION_NAME_TX_LOG_DIR)) {
				// Unlike the timeouts, the directory is taken as raw text with no conversion.
				logDir = cli.getOptionValue(OPTION_NAME_TX_LOG_DIR);
			}

			if (cli.hasOption(OPTION_NAME_AUTO_RECOVERY)) {
				// Converted by validateBooleanOption; left null when the option is absent.
				autoRecovery = validateBooleanOption(OPTION_NAME_AUTO_RECOVERY);
			}

			// Returns itself so the caller can use the parsed getters directly.
			return this;
		}

		/**
		 * Rejects zero with a message built from the short option name and the value. Any other
		 * value, including negatives, passes this check.
		 */
		private void zeroValueChk(String arg, long time) throws CommandException {
			if (time == 0)
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._19, arg, time));
		}

	}
}
