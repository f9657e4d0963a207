/*
 * Removes a named role from a domain's security policies through the configuration manager MBean.
 * Under an exclusive edit lock it strips the role from the role lists of all resource permissions,
 * deletes the matching role-permission entry, then saves and activates the policies root. Removals
 * from resource permissions are reported as messages, but the command still fails afterwards if no
 * role-permission entry has that name. A failure after locking cancels the edit when the current
 * user still holds the lock, and every exception from the configuration work reaches the caller as
 * a CommandException.
 */
package jeus.tool.console.command.security;

import java.util.HashMap;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * The removeRole command removes a role from the role database of a domain.
 */
public class RemoveRoleCommand extends AbstractSecurityDynamicConfigurationCommand {
	/**
	 * Constant declaration for role name option.
	 */
	private static final String OPTION_NAME_ROLE_NAME = "role";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption roleNameOption = new ArgumentOption(OPTION_NAME_ROLE_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
		// Marked required, so run reads the role name without first checking hasOption.
		roleNameOption.setRequired(true);
		roleNameOption.setArgName("role-name");
		options.addOption(roleNameOption);

		return options;
	}
	
	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"rmrole"};
	}

	@Override
	public String getName() {
		return "remove-role";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._130);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String roleName = cli.getOptionValue(OPTION_NAME_ROLE_NAME);
		// Stays null when no domain option is given; it is passed unchanged to ConfigurationType
		// and to the _501 error messages.
		String domainName = null;
		if(cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			
			ConfigurationType rootPolicies = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
			// Prepares base-class state for the policies root before locking; changeLists, passed
			// to saveRootTypes below, is also base-class state.
			init(rootPolicies);

			// The presence of the f option is passed through as the tryLockExclusive flag.
			configMBean.tryLockExclusive(cli.hasOption("f"));

			try {
				PoliciesType policiesType;
				try {
					policiesType = (PoliciesType) configMBean.getEditingRootType(rootPolicies);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
				// A failed lookup and a null root both end in the same _501 message that names the
				// domain.
				if(policiesType == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}

				ResourcePermissionsType target = null;
				// Every resource permission in every resource-permissions group is scanned.
				// Collection.remove drops a single occurrence of the role name from each role
				// list, and each successful removal adds a message naming that resource and its
				// actions.
				for(ResourcePermissionsType rpsType : policiesType.getPolicy().getResourcePermissions()) {
					for(ResourcePermissionType rpt : rpsType.getResourcePermission()) {
						if(rpt.getRole().remove(roleName)) {
							result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._520, rpt.getResource(), rpt.getActions(), roleName));
						}
					}
				}

				boolean isDeleted = false;
				// i holds the index of the current entry so the match can be removed by position.
				// The loop breaks straight after the removal, so iteration never continues over
				// the changed list, and only the first entry with that name is removed.
				int i = 0;
				for(RolePermissionType rpt : policiesType.getPolicy().getRolePermissions().getRolePermission()) {
					if(roleName.equals(rpt.getRole())) {
						policiesType.getPolicy().getRolePermissions().getRolePermission().remove(i);
						isDeleted = true;
						break;
					}
					i++;
				}
				
				// Throwing here discards the resource-permission edits made above, because the
				// catch below cancels the pending change.
				if(!isDeleted) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._547, roleName));
				}

				Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
				results.put(rootPolicies, policiesType);

				configMBean.saveRootTypes(results, changeLists);

				// Success needs a non-null result map and an activated result for the policies
				// root; anything else falls through to the _401 exception.
				Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
				if( changeConfigResultMap != null && changeConfigResultMap.get(rootPolicies).getResult().isActivated() ) {
					result.setTemplate(SimpleMessageTemplate.class.getName());
					result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._550, roleName));
					return result;
				} 

				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));

			} catch(Exception e) {
				// cancel is called only while this user still holds the lock; the original
				// exception is then rethrown to the outer catch.
				if( configMBean.currentUserHasLock() ) {
					configMBean.cancel();
				}
				throw e;
			}

		} catch(Exception e) {
			e.printStackTrace();
			// Prints the stack trace and wraps any exception, including a CommandException already
			// built above, in a new CommandException with the same message.
			throw new CommandException(e.getMessage(), e);
		}
	}	
}
