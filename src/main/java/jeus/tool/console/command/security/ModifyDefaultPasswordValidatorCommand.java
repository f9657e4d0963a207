/*
 * Shows or edits the default password validator held in the domain configuration of the server's
 * configuration manager. run first parses the options with the inner parser. With no options it
 * prints the current settings as a two-column table. Otherwise it disables the validator, or
 * creates or updates it field by field, then saves the edited domain and activates it. Every
 * parser field stays null when its option is absent, so only the options given change stored
 * values. The edit lock is taken before either path, and the finally block cancels the edit
 * session whenever the current user still holds the lock.
 */
package jeus.tool.console.command.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.config.ConfigurationType;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.DefaultPasswordValidatorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PasswordValidatorType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyDefaultPasswordValidatorCommand extends AbstractCommand {
	/**
	 * Short option names shared by getOptions and the parser; every option except disable takes
	 * one argument.
	 */
	private static final String OPTION_NAME_DISABLE_DEFAULT_PASSWORD_VALIDATOR = "disable";
	private static final String OPTION_NAME_MIN_LENGTH = "min";
	private static final String OPTION_NAME_MAX_LENGTH = "max";
	private static final String OPTION_NAME_INCLUDE_SPECIAL_CHARACTER = "special";
	private static final String OPTION_NAME_INCLUDE_DIGIT = "digit";
	private static final String OPTION_NAME_INCLUDE_CAPITAL = "capital";
	private static final String OPTION_NAME_INCLUDE_SMALL = "small";
	private static final String OPTION_NAME_EXCLUDE_ID = "excludeId";

	@Override
	public Options getOptions() {
		// OptionBuilder keeps static builder state that the next create call consumes, so the
		// with/has calls for one option must stay directly before its create.
		Options options = new Options();

		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._546));
		// No hasArg call, so disable is a bare flag whose presence alone is read.
		options.addOption(OptionBuilder.create(OPTION_NAME_DISABLE_DEFAULT_PASSWORD_VALIDATOR));

		OptionBuilder.withArgName("min-length");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._547));
		options.addOption(OptionBuilder.create(OPTION_NAME_MIN_LENGTH));

		OptionBuilder.withArgName("max-length");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._548));
		options.addOption(OptionBuilder.create(OPTION_NAME_MAX_LENGTH));

		// The five boolean rules take a string argument that the parser converts with
		// validateBooleanOption.
		OptionBuilder.withArgName("is-special-character-included");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._549));
		options.addOption(OptionBuilder.create(OPTION_NAME_INCLUDE_SPECIAL_CHARACTER));

		OptionBuilder.withArgName("is-digit-character-included");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._550));
		options.addOption(OptionBuilder.create(OPTION_NAME_INCLUDE_DIGIT));

		OptionBuilder.withArgName("is-capital-character-included");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._551));
		options.addOption(OptionBuilder.create(OPTION_NAME_INCLUDE_CAPITAL));

		OptionBuilder.withArgName("is-small-character-included");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._552));
		options.addOption(OptionBuilder.create(OPTION_NAME_INCLUDE_SMALL));

		OptionBuilder.withArgName("is-user-id-excluded");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._553));
		options.addOption(OptionBuilder.create(OPTION_NAME_EXCLUDE_ID));

		return options;
	}

	@Override
	public String getSecurity() {
		return this.getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		try {

			// Parsing runs before the lock is taken, so an invalid value fails without opening an
			// edit session.
			DefaultPasswordValidatorOptionParser optionParser = new DefaultPasswordValidatorOptionParser(cli);
			optionParser.invoke();

			ConfigurationManagerMBean configMBean = this.getConfigurationManagerMBean();

			// enter domain edit mode
			configMBean.tryLockExclusive(false);
			// All changes are made on the editing copy returned by getEditingDomainType; this try
			// pairs with the finally that releases the lock.
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				SecurityManagerType currentSecurityManagerType = currentDomainType.getSecurityManager();

				// True only when no option at all was given, e.g. "-min 8" sets min and turns the
				// show path off.
				if (optionParser.isShowOption()) {

					DefaultPasswordValidatorType defaultPasswordValidatorType = null;
					if (currentSecurityManagerType.isSetPasswordValidator()) {
						defaultPasswordValidatorType = currentSecurityManagerType.getPasswordValidator()
								.getDefaultPasswordValidator();
					}

					// Both a missing password-validator element and one without a default
					// validator end here with message 541; the finally still cancels the edit.
					if (defaultPasswordValidatorType == null) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._541));
					}

					// One table with header columns from messages 406 and 407 and one row per
					// validator field, in a fixed order.
					List<TabularData> tables = new ArrayList<TabularData>();

					TabularData tabularData = new TabularData();
					tabularData
							.setDisplayNames(new String[] {
									ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._406),
									ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._407) });
					tables.add(tabularData);
					tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._408),
							defaultPasswordValidatorType.getMinLength());
					tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._409),
							defaultPasswordValidatorType.getMaxLength());
					tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._410),
							defaultPasswordValidatorType.getForceSpecialCharacter());
					tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._411),
							defaultPasswordValidatorType.getForceDigit());
					tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._412),
							defaultPasswordValidatorType.getForceCapitalLetter());
					tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._413),
							defaultPasswordValidatorType.getForceSmallLetter());
					tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._414),
							defaultPasswordValidatorType.getDenyUsername());

					result.setData(tables);
					result.setTemplate(TableTemplate.class.getName());
					// Returns before save and activate, so showing never changes the
					// configuration.
					return result;
				}

				// The field is non-null only when -disable was given, and then it is always true;
				// with -disable present, any other options are ignored.
				if (optionParser.getDisablePasswordValidator() != null) {
					if (optionParser.getDisablePasswordValidator()) {

						if (!currentSecurityManagerType.isSetPasswordValidator()) {
							throw new CommandException(ConsoleMessageBundle
									.getMessage(JeusMessage_SecurityCommands._541));
						}

						if (!currentSecurityManagerType.getPasswordValidator().isSetDefaultPasswordValidator()) {
							throw new CommandException(ConsoleMessageBundle
									.getMessage(JeusMessage_SecurityCommands._541));
						}
						// Clears the default validator, then removes the whole password-validator
						// element from the security manager.
						currentSecurityManagerType.getPasswordValidator().setDefaultPasswordValidator(null);
						currentSecurityManagerType.setPasswordValidator(null);
					}
				} else {
					// Message 540 is thrown when a custom validator is already configured;
					// otherwise an empty password-validator element is created when none exists.
					if (currentSecurityManagerType.isSetPasswordValidator()) {
						if (currentSecurityManagerType.getPasswordValidator().isSetCustomPasswordValidator()) {
							throw new CommandException(ConsoleMessageBundle
									.getMessage(JeusMessage_SecurityCommands._540));
						}
					} else {
						currentSecurityManagerType.setPasswordValidator(new PasswordValidatorType());
					}

					DefaultPasswordValidatorType defaultPasswordValidatorType = currentSecurityManagerType
							.getPasswordValidator().getDefaultPasswordValidator();
					// A new default validator is passed to XMLUtils.fillDefault before the options
					// are applied, so fields not given on the command line take the values that
					// call supplies.
					if (defaultPasswordValidatorType == null) {
						defaultPasswordValidatorType = new DefaultPasswordValidatorType();
						XMLUtils.fillDefault(defaultPasswordValidatorType);
						currentSecurityManagerType.getPasswordValidator().setDefaultPasswordValidator(
								defaultPasswordValidatorType);
					}

					// Each setter runs only for an option that was given; e.g. "-min 8 -digit
					// true" on an existing validator changes only the minimum length and the digit
					// rule.
					if (optionParser.getMin() != null) {
						defaultPasswordValidatorType.setMinLength(optionParser.getMin());
					}
					if (optionParser.getMax() != null) {
						defaultPasswordValidatorType.setMaxLength(optionParser.getMax());
					}
					if (optionParser.getIncludeSpecial() != null) {
						defaultPasswordValidatorType.setForceSpecialCharacter(optionParser.getIncludeSpecial());
					}
					if (optionParser.getIncludeDigit() != null) {
						defaultPasswordValidatorType.setForceDigit(optionParser.getIncludeDigit());
					}
					if (optionParser.getIncludeCapital() != null) {
						defaultPasswordValidatorType.setForceCapitalLetter(optionParser.getIncludeCapital());
					}
					if (optionParser.getIncludeSmall() != null) {
						defaultPasswordValidatorType.setForceSmallLetter(optionParser.getIncludeSmall());
					}
					if (optionParser.getExcludeId() != null) {
						defaultPasswordValidatorType.setDenyUsername(optionParser.getExcludeId());
					}

				}
				// Saves the whole edited domain with an empty change list.
				configMBean.saveDomainType(currentDomainType, new ArrayList());

				// activate returns a map keyed by configuration type; only the DOMAIN_TYPE entry
				// is checked.
				Map resultTypeMap = configMBean.activate();
				ConfigurationChange change = (ConfigurationChange) resultTypeMap.get(ConfigurationType.DOMAIN_TYPE);
				// On failure the cause's message becomes the result message instead of an
				// exception, so run returns normally.
				if (change.getResult() == ConfigurationChange.RESULT.FAILED) {
					Exception failedException = change.getFailedException();
					result.setTemplate(SimpleMessageTemplate.class.getName());
					result.setMessage(failedException.getCause().getMessage());
				} else {
					result.setTemplate(SimpleMessageTemplate.class.getName());
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._539));
				}
			} finally {
				// leave domain edit mode
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
			}
			return result;
		} catch (Throwable th) {
			// A CommandException passes through unchanged; any other throwable is wrapped with its
			// message and kept as the cause.
			if (th instanceof CommandException) {
				throw (CommandException) th;
			} else {
				throw new CommandException(th.getMessage(), th);
			}
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modify-password-validator" };
	}

	@Override
	public String getName() {
		return "modify-default-password-validator";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._123);
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		// The template is looked up by this class's fully qualified name.
		return getClass().getName();
	}

	/**
	 * Parsed option values as boxed types, where null means the option was absent; run reads them
	 * through the getters after invoke.
	 */
	private class DefaultPasswordValidatorOptionParser extends OptionParser {
		private Boolean disablePasswordValidator;
		private Integer min;
		private Integer max;
		private Boolean includeSpecial;
		private Boolean includeDigit;
		private Boolean includeCapital;
		private Boolean includeSmall;
		private Boolean excludeId;

		public DefaultPasswordValidatorOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public OptionParser invoke() throws CommandException {

			// Set to true when the flag is present, otherwise left null; it is never set to false.
			if (cli.hasOption(OPTION_NAME_DISABLE_DEFAULT_PASSWORD_VALIDATOR)) {
				disablePasswordValidator = true;
			}

			if (cli.hasOption(OPTION_NAME_MIN_LENGTH)) {
				// The argument is converted by the inherited validateIntegerOption.
				min = validateIntegerOption(OPTION_NAME_MIN_LENGTH);
			}

			if (cli.hasOption(OPTION_NAME_MAX_LENGTH)) {
				max = validateIntegerOption(OPTION_NAME_MAX_LENGTH);
			}

			if (cli.hasOption(OPTION_NAME_INCLUDE_SPECIAL_CHARACTER)) {
				includeSpecial = validateBooleanOption(OPTION_NAME_INCLUDE_SPECIAL_CHARACTER);
			}

			if (cli.hasOption(OPTION_NAME_INCLUDE_DIGIT)) {
				includeDigit = validateBooleanOption(OPTION_NAME_INCLUDE_DIGIT);
			}

			if (cli.hasOption(OPTION_NAME_INCLUDE_CAPITAL)) {
				includeCapital = validateBooleanOption(OPTION_NAME_INCLUDE_CAPITAL);
			}

			if (cli.hasOption(OPTION_NAME_INCLUDE_SMALL)) {
				includeSmall = validateBooleanOption(OPTION_NAME_INCLUDE_SMALL);
			}

			if (cli.hasOption(OPTION_NAME_EXCLUDE_ID)) {
				excludeId = validateBooleanOption(OPTION_NAME_EXCLUDE_ID);
			}

			// run ignores the returned parser and keeps its own reference.
			return this;
		}

		private Boolean getDisablePasswordValidator() {
			return disablePasswordValidator;
		}

		private Integer getMin() {
			return min;
		}

		private Integer getMax() {
			return max;
		}

		private Boolean getIncludeSpecial() {
			return includeSpecial;
		}

		private Boolean getIncludeDigit() {
			return includeDigit;
		}

		private Boolean getIncludeCapital() {
			return includeCapital;
		}

		private Boolean getIncludeSmall() {
			return includeSmall;
		}

		private Boolean getExcludeId() {
			return excludeId;
		}

		/**
		 * The Boolean result is unboxed by the if in run.
		 */
		private Boolean isShowOption() {
			return (disablePasswordValidator == null && min == null && max == null && includeSpecial == null
					&& includeDigit == null && includeCapital == null && includeSmall == null && excludeId == null);
		}
	}

	/**
	 * Builds a new JMX proxy on each call: it queries the local MBean server for the configuration
	 * manager of the current server and wraps that name in a ConfigurationManagerMBean proxy that
	 * is not a notification broadcaster.
	 */
	private ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		MBeanServerConnection localMBeanServer = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		ObjectName objectName = JMXUtility.queryConfigurationManager(localMBeanServer, JeusEnvironment
				.getCurrentServerName());
		return (ConfigurationManagerMBean) MBeanServerInvocationHandler.newProxyInstance(localMBeanServer, objectName,
				ConfigurationManagerMBean.class, false);
	}
}
