/*
 * Removes one role from a resource permission in a domain's security policy configuration and
 * activates the change. run takes an exclusive edit lock on the configuration manager and loads
 * the editable policies root. It finds the resource-permissions group for the context id and,
 * inside it, the permission entry that matches resource, actions and role. It then removes the
 * role and drops the entry once no role is left. The edited root is saved with the base class's
 * change list and activated. If any step fails after locking, the edit is cancelled while this
 * user still holds the lock, and the error is rewrapped as a CommandException.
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
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class UnassignResourceFromRoleCommand extends AbstractSecurityDynamicConfigurationCommand {
    /**
     * Option keys. Resource, actions and role are required, while contextid is optional and falls
     * back to "default" in run.
     */
    private static final String OPTION_NAME_ACTIONS = "actions";
    private static final String OPTION_NAME_CONTEXT_ID = "contextid";
    private static final String OPTION_NAME_ROLE_NAME = "role";
    private static final String OPTION_NAME_RESOURCE_NAME = "resource";

    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        // resourceName option
        Option resourceName = new ArgumentOption(OPTION_NAME_RESOURCE_NAME,
                                                 ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._539));
        resourceName.setRequired(true);
        resourceName.setArgName("resource-name");
        options.addOption(resourceName);

        // actions option
        Option actions = new ArgumentOption(OPTION_NAME_ACTIONS,
                                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._535));
        actions.setRequired(true);
        actions.setArgName("actions");
        options.addOption(actions);

        // roleName option
        Option roleName = new ArgumentOption(OPTION_NAME_ROLE_NAME,
                                             ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        roleName.setRequired(true);
        roleName.setArgName("role-name");
        options.addOption(roleName);

        // contextId option
        OptionBuilder.withArgName("context-id");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._536));
        options.addOption(OptionBuilder.create(OPTION_NAME_CONTEXT_ID));

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"unassignresource", "unassignres"}; 
    }

    @Override
    public String getName() {
        return "unassign-resource-from-role"; 
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._117);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        String resourceName = cli.getOptionValue(OPTION_NAME_RESOURCE_NAME);
        String actions = cli.getOptionValue(OPTION_NAME_ACTIONS);
        String roleName = cli.getOptionValue(OPTION_NAME_ROLE_NAME);

        // With no contextid option, only the resource-permissions group whose context id is
        // exactly "default" is searched.
        String contextId = "default";
        String domainName = null;

        if (cli.hasOption(OPTION_NAME_CONTEXT_ID)) {
            contextId = cli.getOptionValue(OPTION_NAME_CONTEXT_ID);
        }

        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }

        try {
            // init receives the policies root type before the lock is taken, and the same
            // rootPolicy object is later used as the key for saving and for reading the activation
            // result.
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            ConfigurationType rootPolicy = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);

            init(rootPolicy);

            /* Locking 시작 */
            // region : Editing
            configMBean.tryLockExclusive(cli.hasOption("f"));
            try {
                // 현재 domain xml의 policy에 관해서 type을 받아온다.
                PoliciesType policies;
                try {
                    // The specific failure is discarded and reported as the domain message 501,
                    // the same message used when the editing root is null.
                    policies = (PoliciesType) configMBean.getEditingRootType(rootPolicy);
                } catch (Exception e) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                if (policies == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                ResourcePermissionsType targetWithContextId = null;

                // find ResourcePermissionsType with contextId
                for (ResourcePermissionsType rpsType : policies.getPolicy().getResourcePermissions()) {
                    if (rpsType.getContextId().equals(contextId)) {
                        targetWithContextId = rpsType;
                    }
                }

                if (targetWithContextId == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._509, contextId));
                }

                ResourcePermissionType target = null;

                // find ResourcePermissionType with resource, action
                for (ResourcePermissionType rpType : targetWithContextId.getResourcePermission()) {
                    // All three must match. The role only has to be among the entry's roles, while
                    // resource and actions are compared as exact, case-sensitive strings. For
                    // example, "read,write" does not match "write,read". As above, the last
                    // matching entry wins.
                    if (rpType.getRole().contains(roleName) &&
                        rpType.getResource().equals(resourceName) &&
                        rpType.getActions().equals(actions)) {
                        target = rpType;
                    }
                }

                if (target == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._519,
                                                                               roleName,
                                                                               resourceName,
                                                                               actions));
                }

                // remove requested role in list
                target.getRole().remove(roleName);

                // if no role remain, then remove whole target(ResourcePermissionType)
                if (target.getRole().size() < 1) {
                    targetWithContextId.getResourcePermission().remove(target);
                }

                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                // Only the policies root is saved, keyed by the same ConfigurationType that was
                // used to fetch it.
                results.put(rootPolicy, policies);

                // Records the changed path in the base class's change list before saveRootTypes
                // sends that list along with the edited root.
                addChanges("policy.resource-permissions.resource-permission.{??id??}");
                configMBean.saveRootTypes(results, changeLists);

                /* ActivateCommand의 내용 실행 */
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
                if (changeConfigResultMap == null ||
                    !changeConfigResultMap.get(rootPolicy).getResult().isActivated()) {
                    throw new CommandException(ConsoleMessageBundle
                            .getMessage(JeusMessage_Command._401));
                }
                // endregion : Editing end

                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._520,
                                                                  resourceName,
                                                                  actions,
                                                                  roleName));
            } catch (Exception e) {
                // unlock for *catchable* Exceptions
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                // The rethrown exception reaches the outer catch, which prints it and wraps it
                // again.
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        // Reached only when no exception was thrown, so the result always carries the template and
        // the success message 520.
        return result;
    }
}
