/*
 * Implements the show-subject-validation console command, which lists the subject validation
 * services of the system security domain in the domain configuration being edited. run gets a
 * configuration manager proxy for the current server and tries for an exclusive lock. It finds the
 * SYSTEM_DOMAIN security domain and builds a two-column table: the fixed default services first,
 * then each configured custom service class. When subject validation is not set, it returns a
 * one-column table with a header and no rows. The finally block cancels only a lock this user
 * holds.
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
import jeus.util.security.SecurityConstants;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SecurityDomainType;
import jeus.xml.binding.jeusDD.SecurityManagerType;
import jeus.xml.binding.jeusDD.SecurityServiceType;
import jeus.xml.binding.jeusDD.SubjectValidationType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowSubjectValidationCommand extends AbstractCommand {
	/**
	 * Name of the security domain whose subject validation is shown; it is compared to configured
	 * names ignoring case.
	 */
	private static final String DEFAULT_SYSTEM_DOMAIN = "SYSTEM_DOMAIN";

	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		try {
			ConfigurationManagerMBean configurationManagerMBean = getConfigurationManagerMBean();
			// The lock result is not used directly; the finally block checks currentUserHasLock()
			// before cancelling.
			configurationManagerMBean.tryLockExclusive(false);
			try {
				DomainType domainType = (DomainType) configurationManagerMBean.getEditingDomainType();

				SecurityManagerType securityManagerType = domainType.getSecurityManager();

				List<SecurityDomainType> securityDomainTypes = securityManagerType.getSecurityDomains().getSecurityDomain();

				SecurityDomainType securityDomainType = null;
				// Takes the first security domain whose name equals DEFAULT_SYSTEM_DOMAIN ignoring
				// case; any later match is skipped by the break.
				for (SecurityDomainType sdt :securityDomainTypes) {
					if (sdt.getName().equalsIgnoreCase(DEFAULT_SYSTEM_DOMAIN)) {
						securityDomainType = sdt;
						break;
					}
				}

				// If no such domain is configured, the command fails with message _501 naming
				// SYSTEM_DOMAIN.
				if (securityDomainType == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, DEFAULT_SYSTEM_DOMAIN));
				}

				// With subject validation set, the output is a two-column table of validation kind
				// and class name. Otherwise the else branch returns a table with the single header
				// _423 and no rows.
				if (securityDomainType.isSetSubjectValidation()) {
					List<String> defaultSubjectValidations = new ArrayList<String>();
					List<String> customSubjectValidations = new ArrayList<String>();
					SubjectValidationType subjectValidationType = securityDomainType.getSubjectValidation();

					// The default service element adds two fixed entries. Class.forName loads each
					// constant class name and getName() gives back the same name, so a class that
					// cannot be loaded throws here and reaches the outer handler instead of being
					// listed.
					if (subjectValidationType.isSetDefaultSubjectValidationService()) {
						defaultSubjectValidations.add(Class.forName(
								SecurityConstants.DEFAULT_SUBJECT_EXPIRATION_VALIDATION_SERVICE_CLASSNAME).getName());
						defaultSubjectValidations.add(Class.forName(
								SecurityConstants.DEFAULT_SUBJECT_LOCKOUT_VALIDATION_SERVICE_CLASSNAME).getName());
					}

					if (subjectValidationType.isSetCustomSubjectValidationService()) {
						// Each custom service contributes its configured class name as written;
						// these names are not loaded.
						for (SecurityServiceType sst : subjectValidationType.getCustomSubjectValidationService()) {
							customSubjectValidations.add(sst.getClassname());
						}
					}

					List<TabularData> tables = new ArrayList<TabularData>();
					TabularData tabularData = new TabularData();
					tabularData.setDisplayNames(new String[]{
							ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._419),
							ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._420)
					});
					tables.add(tabularData);

					// Default rows come first, labelled _421, then custom rows labelled _422. For
					// example, the default element plus two custom services gives four rows: two
					// default, then two custom.
					for (String defaultSubjectValidation : defaultSubjectValidations) {
						tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._421),
								defaultSubjectValidation);
					}

					for (String customSubjectValidation : customSubjectValidations) {
						tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._422),
								customSubjectValidation);
					}

					result.setData(tables);
					result.setTemplate(TableTemplate.class.getName());
					return result;
				} else {
					List<TabularData> tables = new ArrayList<TabularData>();
					TabularData tabularData = new TabularData();
					tabularData.setDisplayNames(new String[]{
							ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._423)
					});
					tables.add(tabularData);

					result.setData(tables);
					result.setTemplate(TableTemplate.class.getName());
					return result;
				}
			} finally {
				// Cancels on every exit path from the inner block, but only when the lock is held,
				// so a declined lock is left alone.
				if (configurationManagerMBean.currentUserHasLock()) {
					configurationManagerMBean.cancel();
				}
			}
		} catch (Throwable th) {
			// The _501 CommandException and any other CommandException pass through unchanged;
			// anything else, including ClassNotFoundException from Class.forName, is wrapped with
			// its message and cause.
			if (th instanceof CommandException) {
				throw (CommandException)th;
			}

			throw new CommandException(th.getMessage(), th);
		}
	}

	@Override
	public String[] getAliases() {
		return new String[]{"ssv"};
	}

	@Override
	public String getName() {
		return "show-subject-validation";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._128);
	}

	private ConfigurationManagerMBean getConfigurationManagerMBean() throws JeusManagementException {
		// Looks up the configuration manager of the current server on the local MBean server. It
		// returns a typed JMX proxy with no notification support, so each call goes to that MBean.
		MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
		ObjectName configManagerMBeanObjectName = JMXUtility.queryConfigurationManager(connection,
				JeusEnvironment.getCurrentServerName());
		return MBeanServerInvocationHandler.newProxyInstance(connection, configManagerMBeanObjectName,
				ConfigurationManagerMBean.class, false);
	}
}
