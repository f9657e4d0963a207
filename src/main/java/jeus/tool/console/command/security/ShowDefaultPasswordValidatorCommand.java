/*
 * Implements the show-default-password-validator console command, which shows the settings of the
 * default password validator in the domain configuration being edited. run gets a configuration
 * manager proxy for the current server and tries for an exclusive lock. It reads the password
 * validator element and turns each default-validator setting into a label/value row of a
 * two-column table. The finally block cancels only if this user holds the lock. An absent default
 * validator ends in a localized CommandException.
 */
package jeus.tool.console.command.security;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DefaultPasswordValidatorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowDefaultPasswordValidatorCommand extends AbstractCommand {

	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			// The return value is ignored; whether the lock was taken is checked only later
			// through currentUserHasLock() in the finally block.
			configMBean.tryLockExclusive(false);
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				SecurityManagerType currentSecurityManagerType = currentDomainType.getSecurityManager();
				DefaultPasswordValidatorType defaultPasswordValidatorType = null;
				// If no password-validator element is set, the variable stays null and the check
				// below reports it.
				if (currentSecurityManagerType.isSetPasswordValidator()) {
					defaultPasswordValidatorType = currentSecurityManagerType.getPasswordValidator().getDefaultPasswordValidator();
				}

				// Only an absent default validator is an error (_541); none of its fields is
				// checked, so whatever the getters return is shown, even unset values.
				if (defaultPasswordValidatorType == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._541));
				}

				List<TabularData> tables = new ArrayList<TabularData>();
				TabularData tabularData = new TabularData();
				// Two columns, a label and a value. Each addRow below pairs a localized label
				// (_408 to _414) with one getter, in a fixed order: minimum length, maximum
				// length, then the special-character, digit, capital-letter, small-letter and
				// deny-username settings.
				tabularData.setDisplayNames(new String[]{
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._406),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._407)});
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

				// The template set on the result is the same class name that getTemplateName()
				// reports.
				result.setData(tables);
				result.setTemplate(TableTemplate.class.getName());

				return result;
			} finally {
				// Cancels the lock on both the return path and the error path, but only when the
				// lock is held, so a failed lock attempt is not cancelled.
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
			}
		} catch (Throwable th) {
			// A CommandException, such as the _541 one above, is rethrown as is; every other
			// Throwable is wrapped with its message and cause.
			if (th instanceof CommandException) {
				throw (CommandException)th;
			}

			throw new CommandException(th.getMessage(), th);
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "show-password-validator" };
	}

	@Override
	public String getName() {
		return "show-default-password-validator";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._125);
	}

	@Override
	public String getTemplateName() {
		return TableTemplate.class.getName();
	}

	private ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		// Resolves the configuration manager of the current server by name on the local MBean
		// server. It returns a proxy whose calls are JMX invocations on that ObjectName, with no
		// notification support.
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		ObjectName configManagerMBeanObjectName = JMXUtility.queryConfigurationManager(connection,
				JeusEnvironment.getCurrentServerName());
		return MBeanServerInvocationHandler.newProxyInstance(connection, configManagerMBeanObjectName,
				ConfigurationManagerMBean.class, false);
	}
}
