/*
 * Console command that takes one principal out of a role assignment in a domain's security policy
 * configuration. getOptions makes both the principal and the role options required, and run reads
 * them along with an optional domain. run locks the configuration exclusively, edits the policies
 * root, then saves and activates the change. Any failure after the lock is taken cancels the edit
 * if this user still holds the lock. Every error reaches the caller as a CommandException.
 */
package jeus.tool.console.command.security;

import java.util.HashMap;
import java.util.Map;

import jeus.util.server.config.ConfigurationChange;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.config.ConfigurationType;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class UnassignRoleCommand extends
		AbstractSecurityDynamicConfigurationCommand {
	private static final String OPTION_NAME_PRINCIPAL = "principal";
	private static final String OPTION_NAME_ROLE_NAME = "role";

	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption argPrincipal = new ArgumentOption(
				OPTION_NAME_PRINCIPAL,
				ConsoleMessageBundle
						.getMessage(JeusMessage_SecurityCommand_Description._541));
		argPrincipal.setRequired(true);
		argPrincipal.setArgName("principal");
		options.addOption(argPrincipal);

		ArgumentOption argRoleName = new ArgumentOption(
				OPTION_NAME_ROLE_NAME,
				ConsoleMessageBundle
						.getMessage(JeusMessage_SecurityCommand_Description._538));
		argRoleName.setRequired(true);
		argRoleName.setArgName("role-name");
		options.addOption(argRoleName);

		return options;
	}

	/**
	 * The security value is the command name, "unassign-role".
	 */
	public String getSecurity() {
		return this.getName();
	}

	public String[] getAliases() {
		return new String[] { "unassignrole" };
	}

	public String getName() {
		return "unassign-role";
	}

	public String getSimpleDescription() {
		return ConsoleMessageBundle
				.getMessage(JeusMessage_SecurityCommands._118);
	}

	public Result run(CommandLine line, ConsoleContext context)
			throws CommandException {
		Result result = new Result();

		ConfigurationManagerMBean configMBean;

		String domainName = null;
		// Without a domain option, domainName stays null and is passed as null both to the
		// ConfigurationType and to the error messages.
		if (line.hasOption("domain")) {
			domainName = line.getOptionValue("domain");
		}

		String principal = line.getOptionValue(OPTION_NAME_PRINCIPAL);
		String roleName = line.getOptionValue(OPTION_NAME_ROLE_NAME);

		try {

			configMBean = getConfigurationManagerMBean();

			ConfigurationType rootPolicy = new ConfigurationType(
					ConfigurationType.ROOT_TYPE.policies, domainName);
			init(rootPolicy);

			// The lock must be taken before the editing root is fetched; whether the "f" option is
			// present is passed straight through as the lock flag.
			configMBean.tryLockExclusive(line.hasOption("f"));

			try {

				PoliciesType policy = null;

				try {
					policy = (PoliciesType) configMBean
							.getEditingRootType(rootPolicy);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(
							JeusMessage_SecurityCommands._501, domainName));
				}
				if (policy == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(
							JeusMessage_SecurityCommands._501, domainName));
				}
				RolePermissionType target = null;
				// The loop does not break, so if several entries list this principal under the
				// same role, the last matching one is chosen.
				for (RolePermissionType rpt : policy.getPolicy()
						.getRolePermissions().getRolePermission()) {
					if (rpt.getPrincipal().contains(principal)
							&& rpt.getRole().equals(roleName)) {
						target = rpt;
					}
				}

				if (target == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(
							JeusMessage_SecurityCommands._521, principal,
							roleName));
				}
				// Only this principal is removed: principals [a, b] become [b], while an entry
				// holding only [a] becomes empty and is dropped from the role permissions.
				target.getPrincipal().remove(principal);
				if (target.getPrincipal().size() < 1) {
					policy.getPolicy().getRolePermissions()
							.getRolePermission().remove(target);
				}

				Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
				results.put(rootPolicy, policy);
				// This records the changed path into changeLists, which saveRootTypes takes
				// together with the edited policies root.
				addChanges("policy.role-permissions.role-permission.{??id??}");
				configMBean.saveRootTypes(results, changeLists);
				Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean
						.activate();

				// Activation counts as failed when no result map comes back or the entry for the
				// policies root is not activated.
				if (changeConfigResultMap == null
						|| !(changeConfigResultMap.get(rootPolicy)
								.getResult().isActivated() ? true : false)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(
							JeusMessage_Command._401));
				}

				result.setTemplate(SimpleMessageTemplate.class.getName());
				result.setMessage(ConsoleMessageBundle.getMessage(
						JeusMessage_SecurityCommands._522, roleName, principal));
			} catch (Exception e) {
				// Cancelling discards the unsaved edits; it is skipped when this user no longer
				// holds the lock.
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}

				throw e;
			}

		} catch (Exception e) {
			// Every exception, including CommandExceptions raised above, is wrapped again in a new
			// CommandException that keeps its message.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
