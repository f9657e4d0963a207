/*
 * Adds a custom password validator class name to the domain's security manager through the
 * ConfigurationManagerMBean of the current server. run reads the classname option, takes the
 * exclusive configuration lock and edits the editing copy of the DomainType. It then saves and
 * activates that copy and reports either the activation failure or success. A custom validator is
 * refused when a default password validator is configured, and a class name already in the list is
 * refused as a duplicate. The finally block cancels the edit whenever the lock is still held, on
 * every exit path.
 */
package jeus.tool.console.command.security;

import java.util.ArrayList;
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
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.CustomPasswordValidatorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PasswordValidatorType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AddCustomPasswordValidatorCommand extends AbstractCommand {
	private static final String OPTION_NAME_CLASS_NAME = "classname";

	@Override
	public Options getOptions() {
		Options options = new Options();

		OptionBuilder.withArgName("class-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._545));
		options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_NAME));

		return options;
	}

	@Override
	public String getSecurity() {
		return this.getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		String className = cli.getOptionValue(OPTION_NAME_CLASS_NAME);
		// Both an absent option and an empty value such as -classname "" end here, before the lock
		// is taken.
		if (className == null || className.isEmpty()) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._533));
		}

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			// false is what ModifyRoleCommand and RemoveResourceCommand pass when -f is absent.
			configMBean.tryLockExclusive(false);
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				SecurityManagerType currentSecurityManagerType = currentDomainType.getSecurityManager();

				// An existing password-validator element is reused unless it carries a default
				// validator, which blocks adding a custom one; with no element, a new empty one is
				// created.
				if (currentSecurityManagerType.isSetPasswordValidator()) {
					if (currentSecurityManagerType.getPasswordValidator().isSetDefaultPasswordValidator()) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._543));
					}
				} else {
					currentSecurityManagerType.setPasswordValidator(new PasswordValidatorType());
				}

				CustomPasswordValidatorType customPasswordValidatorType = currentSecurityManagerType
						.getPasswordValidator().getCustomPasswordValidator();
				if (customPasswordValidatorType == null) {
					customPasswordValidatorType = new CustomPasswordValidatorType();
					currentSecurityManagerType.getPasswordValidator().setCustomPasswordValidator(
							customPasswordValidatorType);
				}
				// The check is an exact, case-sensitive List.contains match, so com.x.V and
				// com.x.v would both be accepted.
				if (customPasswordValidatorType.getClassName().contains(className)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._534,
							className));
				}
				customPasswordValidatorType.getClassName().add(className);
				// The modified domain is saved with an empty change list, and activate below
				// returns the outcome keyed by ConfigurationType.DOMAIN_TYPE.
				configMBean.saveDomainType(currentDomainType, new ArrayList());

				Map resultTypeMap = configMBean.activate();
				ConfigurationChange change = (ConfigurationChange) resultTypeMap.get(ConfigurationType.DOMAIN_TYPE);
				result.setTemplate(SimpleMessageTemplate.class.getName());
				// A failed activation is reported as the message of the failure's cause and still
				// returns normally rather than as a CommandException.
				if (change.getResult() == ConfigurationChange.RESULT.FAILED) {
					result.setMessage(change.getFailedException().getCause().getMessage());
				} else {
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._535, className));
				}
			} finally {
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
			}
			return result;
		} catch (Throwable th) {
			// A CommandException raised inside, such as the duplicate or default-validator
			// refusal, passes through unchanged; any other Throwable, including Errors, is wrapped
			// with its own message.
			if (th instanceof CommandException) {
				throw (CommandException) th;
			}
			throw new CommandException(th.getMessage(), th);
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "add-custom-validator" };
	}

	@Override
	public String getName() {
		return "add-custom-password-validator";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._121);
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return getClass().getName();
	}

	private ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		// The proxy talks to the configuration manager registered in this process's MBean server
		// under the current server name; the final false builds it without NotificationBroadcaster
		// support.
		ObjectName objectName = JMXUtility.queryConfigurationManager(connection, JeusEnvironment.getCurrentServerName());
		return MBeanServerInvocationHandler.newProxyInstance(connection, objectName, ConfigurationManagerMBean.class,
				false);
	}
}
