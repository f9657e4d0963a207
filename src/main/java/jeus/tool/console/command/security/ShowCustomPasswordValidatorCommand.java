/*
 * Implements the show-custom-password-validator console command. It reads the domain configuration
 * being edited, through the configuration manager MBean of the current server, and lists the
 * configured custom password validator class names in a one-column table. run gets an MBean proxy,
 * tries for an exclusive lock, then reads the security manager's password validator settings. In a
 * finally block it cancels only when the lock is actually held. A missing or empty list of class
 * names ends in a localized CommandException rather than an empty table.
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
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.CustomPasswordValidatorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowCustomPasswordValidatorCommand  implements Command {

	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getSecurity() {
		// Returns the command name as the security identifier, so renaming the command also
		// changes this value.
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			// The result of the lock attempt is not checked here; the finally block asks
			// currentUserHasLock() instead, so cancel() runs only when this user actually holds
			// the lock.
			configMBean.tryLockExclusive(false);
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				SecurityManagerType currentSecurityManagerType = currentDomainType.getSecurityManager();
				CustomPasswordValidatorType customPasswordValidatorType = null;
				// When no password-validator element is set, the variable stays null and falls
				// into the error check below instead of reading an absent element.
				if (currentSecurityManagerType.isSetPasswordValidator()) {
					customPasswordValidatorType = currentSecurityManagerType.getPasswordValidator().getCustomPasswordValidator();
				}

				// Three cases end here with message _542: no validator element, a validator with
				// null class names, or an empty class-name collection; so the table is never shown
				// empty.
				if (customPasswordValidatorType == null || customPasswordValidatorType.getClassName() == null ||
						customPasswordValidatorType.getClassName().isEmpty()) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._542));
				}

				List<TabularData> tables = new ArrayList<TabularData>();
				TabularData tabularData = new TabularData();
				tabularData.setDisplayNames(new String[] {ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._415)});
				tables.add(tabularData);

				// Each class name becomes one row under the single column; two configured
				// validators give a two-row table.
				for (String className : customPasswordValidatorType.getClassName()) {
					tabularData.addRow(className);
				}

				result.setData(tables);
				result.setTemplate(TableTemplate.class.getName());

				return result;
			} finally {
				// Runs on success and on every exception, so a held lock is cancelled before the
				// result or the error leaves run.
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
			}
		} catch (Throwable th) {
			// CommandExceptions, including the _542 one above, pass through unchanged so their
			// localized text reaches the console; any other Throwable is wrapped with its message
			// and kept as the cause.
			if (th instanceof CommandException) {
				throw (CommandException)th;
			}

			throw new CommandException(th.getMessage(), th);
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "show-custom-validator" };
	}

	@Override
	public String getName() {
		return "show-custom-password-validator";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._124);
	}

	@Override
	public String getDetailedDescription() {
		// Detailed help is the same localized text as the short description.
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return TableTemplate.class.getName();
	}

	private ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		// Builds a JMX proxy to the configuration manager of the server this console runs in. It
		// queries the local MBean server for the manager's ObjectName by current server name. The
		// proxy is made without notification-emitter support (last argument false), so each
		// interface call becomes an MBean invocation over that connection.
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		ObjectName configManagerMBeanObjectName = JMXUtility.queryConfigurationManager(connection,
				JeusEnvironment.getCurrentServerName());
		return MBeanServerInvocationHandler.newProxyInstance(connection, configManagerMBeanObjectName,
				ConfigurationManagerMBean.class, false);
	}
}
