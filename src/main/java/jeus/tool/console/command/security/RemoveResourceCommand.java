/*
 * Deletes one resource permission, identified by resource name and actions, from a context of a
 * domain's policies configuration. run locates the context by id, which defaults to "default",
 * then finds the permission inside it and removes it from the list. It then saves the policies
 * root and activates it, with the same lock and cancel handling as ModifyRoleCommand.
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
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class RemoveResourceCommand extends AbstractSecurityDynamicConfigurationCommand {
	private static final String OPTION_NAME_RESOURCE_NAME = "resource";
	private static final String OPTION_NAME_ACTIONS = "actions";
	private static final String OPTION_NAME_CONTEXT_ID = "contextid";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption resourceOption = new ArgumentOption(OPTION_NAME_RESOURCE_NAME, ConsoleMessageBundle
				.getMessage(JeusMessage_SecurityCommand_Description._539));
		// Resource and actions are both required because a permission is matched on the pair.
		resourceOption.setRequired(true);
		resourceOption.setArgName("resource-name");
		options.addOption(resourceOption);

		ArgumentOption actionsOption = new ArgumentOption(OPTION_NAME_ACTIONS, ConsoleMessageBundle
				.getMessage(JeusMessage_SecurityCommand_Description._535));
		actionsOption.setRequired(true);
		actionsOption.setArgName("actions");
		options.addOption(actionsOption);

		OptionBuilder.withArgName("context-id");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._536));
		options.addOption(OptionBuilder.create(OPTION_NAME_CONTEXT_ID));
		return options;
	}

	@Override
	public String getSecurity() {
		return this.getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "rmresource" };
	}

	@Override
	public String getName() {
		return "remove-resource";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._132);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String resourceName = cli.getOptionValue(OPTION_NAME_RESOURCE_NAME);
		String actions = cli.getOptionValue(OPTION_NAME_ACTIONS);
		// Without -contextid, the permission is looked up in the context whose id is the literal
		// "default".
		String contextId = "default";
		String domainName = null;

		if (cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}
		if (cli.hasOption(OPTION_NAME_CONTEXT_ID)) {
			contextId = cli.getOptionValue(OPTION_NAME_CONTEXT_ID);
		}

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			ConfigurationType rootPolicies = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
			this.init(rootPolicies);
			configMBean.tryLockExclusive(cli.hasOption("f"));
			try {
				PoliciesType policiesType;
				try {
					policiesType = (PoliciesType) configMBean.getEditingRootType(rootPolicies);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
				if (policiesType == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}

				ResourcePermissionsType targetContextId = null;
				// The last context with a matching id wins because the loop does not break; no
				// match fails with _509 naming the id.
				for (ResourcePermissionsType rpsType : policiesType.getPolicy().getResourcePermissions()) {
					if (rpsType.getContextId().equals(contextId))
						targetContextId = rpsType;
				}
				if (targetContextId == null)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._509, contextId));

				ResourcePermissionType targetResource = null;
				for (ResourcePermissionType rpt : targetContextId.getResourcePermission()) {
					// Both strings must equal the stored values exactly, so actions GET,POST does
					// not match a stored POST,GET, and a difference in case does not match either.
					if (resourceName.equals(rpt.getResource()) && actions.equals(rpt.getActions()))
						targetResource = rpt;
				}
				if (targetResource == null)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._554, resourceName, actions));

				// List.remove(Object) takes out a single entry even when several permissions carry
				// the same resource and actions.
				targetContextId.getResourcePermission().remove(targetResource);

				Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
				results.put(rootPolicies, policiesType);
				configMBean.saveRootTypes(results, changeLists);

				Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
				// The change counts only when the activation result for this policies root reports
				// activated; a null map or any other result fails with _401.
				if (changeConfigResultMap != null && changeConfigResultMap.get(rootPolicies).getResult().isActivated()) {
					result.setTemplate(SimpleMessageTemplate.class.getName());
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._553, resourceName, actions));
				} else {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
				}
			} catch (Exception e) {
				if (configMBean.currentUserHasLock())
					configMBean.cancel();
				throw e;
			}
		} catch (Exception e) {
			// Every exception, including the CommandExceptions thrown above, is printed and
			// rewrapped with its message kept.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
