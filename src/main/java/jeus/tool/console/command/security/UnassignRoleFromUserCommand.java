/*
 * Removes one principal from a role mapping in a domain's security policy configuration and
 * activates the change. run takes an exclusive edit lock on the configuration manager and loads
 * the editable policies root. It finds the role-permission entry whose role equals the given role
 * and whose principals include the given principal, and removes that principal. It then saves the
 * root with the base class's change list and activates it. If any step fails after locking, the
 * edit is cancelled while this user still holds the lock, and every error ends up as a
 * CommandException.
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
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class UnassignRoleFromUserCommand extends AbstractSecurityDynamicConfigurationCommand {
    /**
     * Both option keys are required: principal names the user or group to detach, and role names
     * the role it is detached from.
     */
    private static final String OPTION_NAME_PRINCIPAL = "principal";
    private static final String OPTION_NAME_ROLE_NAME = "role";

    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        // roleName option
        Option roleName = new ArgumentOption(OPTION_NAME_ROLE_NAME,
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        roleName.setRequired(true);
        roleName.setArgName("role-name");
        options.addOption(roleName);

        // principal option
        Option principal = new ArgumentOption(OPTION_NAME_PRINCIPAL,
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._541));
        principal.setRequired(true);
        principal.setArgName("principal");
        options.addOption(principal);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"unassignrole", "unassign-role"}; 
    }

    @Override
    public String getName() {
        return "unassign-role-from-user"; 
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._118);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        // Stays null without a domain option; the null is passed into the policies
        // ConfigurationType and into error messages.
        String domainName = null;
        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }
        String principal = cli.getOptionValue(OPTION_NAME_PRINCIPAL);
        String roleName = cli.getOptionValue(OPTION_NAME_ROLE_NAME);

        try {
            /* region : Locking */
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
                    // Any failure here is replaced by the domain message 501, the same message
                    // used when the root comes back null.
                    policies = (PoliciesType) configMBean.getEditingRootType(rootPolicy);
                } catch (Exception e) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                if (policies == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                // find RolePermissionType with principal, role
                RolePermissionType target = null;
                // Unlike resource permissions, role permissions have no context id, so the search
                // covers the single role-permissions list. The loop does not break, so the last
                // matching entry is the one edited.
                for (RolePermissionType rpt : policies.getPolicy().getRolePermissions().getRolePermission()) {
                    // The principal only has to be one of the entry's principals, while the role
                    // name must match exactly. For example, principals [alice, bob] with role
                    // admin match principal bob and role admin.
                    if (rpt.getPrincipal().contains(principal) && rpt.getRole().equals(roleName)) {
                        target = rpt;
                    }
                }

                if (target == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._521,
                                                                               principal,
                                                                               roleName));
                }

                // remove principal in list
                target.getPrincipal().remove(principal);

                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                results.put(rootPolicy, policies);
                // The root is saved under the same ConfigurationType key that was used to fetch
                // it, together with the change list held by the base class.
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
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._522,
                                                                  roleName,
                                                                  principal));
                // Returning inside the try means the result is only produced after a successful
                // activation.
                return result;
            } catch (Exception e) {
                // unlock for *catchable* Exceptions
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw e;
            }
        } catch (Exception e) {
            // The inner rethrow lands here: the error is printed and wrapped again with its
            // message, including CommandExceptions raised above.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }
    }
}
