/*
 * Registers the two boolean options shared by server modify commands, m or mejb and c or classFtp,
 * and parses them. getOptions adds both to the given Options with help text that lists the
 * accepted boolean values. ServerIdenticalGroupOptionParser turns each value that is present into
 * a Boolean and then runs the base parser's invoke.
 */
package jeus.tool.console.command.configuration;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractModifyServerIdenticalCommand extends DynamicConfigurationCommand {
	private static final String OPTION_NAME_USE_MEJB = "m";
	private static final String OPTION_NAME_CLASS_FTP = "c";
	private static final String OPTION_NAME_USE_MEJB_L = "mejb";
	private static final String OPTION_NAME_CLASS_FTP_L = "classFtp";

	/**
	 * Long names of the two options, visible to subclasses. They match the withLongOpt values, not
	 * the short names that invoke looks up.
	 */
	protected static final String[] serverIdenticalOptions = { OPTION_NAME_USE_MEJB_L, OPTION_NAME_CLASS_FTP_L };

	@SuppressWarnings("static-access")
	protected Options getOptions(Options options) {
		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._51));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._52, ConsoleUtil.toString(DynamicConfigurationCommand.booleanRestriction)));
		OptionBuilder.withLongOpt(OPTION_NAME_USE_MEJB_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_USE_MEJB));

		OptionBuilder
				.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._53));
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._54,ConsoleUtil.toString(DynamicConfigurationCommand.booleanRestriction)));
		OptionBuilder.withLongOpt(OPTION_NAME_CLASS_FTP_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_FTP));

		return options;
	}

	/**
	 * Abstract, so only subclasses are created. The two fields are protected so subclass checks
	 * such as isShowAction can read them directly.
	 */
	protected abstract class ServerIdenticalGroupOptionParser extends DynamicConfigurationOptionParser {
		protected Boolean useMEJB = null;
		protected Boolean classFtp = null;

		protected ServerIdenticalGroupOptionParser(CommandLine cli) {
			super(cli);
		}

		protected Boolean getUseMEJB() {
			return useMEJB;
		}

		protected Boolean getClassFtp() {
			return classFtp;
		}

		@Override
		public ServerIdenticalGroupOptionParser invoke() throws CommandException {
			// Each field stays null unless its option is present, and validateBooleanOption turns
			// the argument text into the Boolean. super.invoke then runs the base parse.
			if (cli.hasOption(OPTION_NAME_USE_MEJB)) useMEJB = validateBooleanOption(OPTION_NAME_USE_MEJB);
			if (cli.hasOption(OPTION_NAME_CLASS_FTP)) classFtp = validateBooleanOption(OPTION_NAME_CLASS_FTP);
			super.invoke();
			return this;
		}
	}
}
