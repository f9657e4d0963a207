/*
 * Adds a principal to a role's permission entry in a domain's security policies, after checking
 * that the principal exists as a user in the domain's accounts. run takes the exclusive
 * configuration lock and reads the accounts root to find the user. It then reads the policies root
 * and finds or creates the role entry. It rejects a principal already on the entry, and rejects an
 * "anonymous" principal on an entry without unchecked set. Only the policies root is then saved
 * and activated. After locking, any failure cancels the edit if this user holds the lock, and
 * every exception is rethrown as a CommandException.
 */
package jeus.tool.console.command.security;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AssignRoleCommand extends AbstractSecurityDynamicConfigurationCommand {
    /**
     * full qualified java class name - optional
     */
    private static final String OPTION_NAME_CLASS_NAME = "classname";

    /**
     * Required option. Its value must exactly match a user name in the accounts root, and it is
     * the value added to the role entry.
     */
    private static final String OPTION_NAME_PRINCIPAL = "principal";

    /**
     * Required option. An existing role entry with exactly this name is reused; otherwise a new
     * entry is created.
     */
    private static final String OPTION_NAME_ROLE_NAME = "role";



    @Override
    public Options getOptions() {
        // Starts from the superclass options and adds three: classname, which is optional, and
        // principal and role, which are both required.
        Options options = super.getOptions();


        //[--classname=jeus.security.resource.RolePermission]
        OptionBuilder.withArgName(OPTION_NAME_CLASS_NAME);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._540));
        options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_NAME));

        //[--principal=virtuser]
        ArgumentOption option = new ArgumentOption(OPTION_NAME_PRINCIPAL,
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._541));
        option.setRequired(true);
        option.setArgName("principal");
        options.addOption(option);

        //[--role=Run]
        option = new ArgumentOption(OPTION_NAME_ROLE_NAME,
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        option.setRequired(true);
        option.setArgName("role-name");
        options.addOption(option);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"assignrole"};
    }

    @Override
    public String getName() {
        return "assign-role";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._105);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        // Default class name for a role entry created in this run. An existing entry keeps its own
        // class name even when the option is given.
        String className = "jeus.security.resource.RolePermission";
        String domainName = null;

        if (cli.hasOption(OPTION_NAME_CLASS_NAME)) {
            className = cli.getOptionValue(OPTION_NAME_CLASS_NAME);
        }
        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }
        String principal = cli.getOptionValue(OPTION_NAME_PRINCIPAL);
        String roleName = cli.getOptionValue(OPTION_NAME_ROLE_NAME);

        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            // Both roots are passed to init, but only the policies root is saved later. The
            // accounts root is read only for the existence check.
            ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, domainName);
            init(rootAccount);
            ConfigurationType rootPolicy = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
            init(rootPolicy);
            // The lock is taken after both init calls. From here on, the catch below cancels the
            // edit on any failure.
            configMBean.tryLockExclusive(cli.hasOption("f"));
            try {
                AccountsType accounts;
                try {
                    accounts = (AccountsType) configMBean.getEditingRootType(rootAccount);
                } catch (Exception e) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                if (accounts == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                // check principal
                UserType target = null;
                // Matches names exactly and case-sensitively, and stops at the first match. For
                // example, principal "user1" against users "User1" and "user1" picks the second.
                for (UserType userType : accounts.getUsers().getUser()) {
                    if (userType.getName().equals(principal)) {
                        target = userType;
                        break;
                    }
                }

                // An unknown principal ends the command with _507 before the policies root is
                // read.
                if (target == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._507, principal));
                }


                PoliciesType policies;
                try {
                    policies = (PoliciesType) configMBean.getEditingRootType(rootPolicy);
                } catch (Exception e) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                if (policies == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                RolePermissionType rpType = null;
                // This list is changed in place, so a role entry added below becomes part of the
                // policies object that is saved.
                List<RolePermissionType> rolePermission = policies.getPolicy().getRolePermissions().getRolePermission();
                for (RolePermissionType roleP : rolePermission) {
                    if (roleP.getRole().equals(roleName)) {
                        rpType = roleP;
                        break;
                    }
                }

                // When no entry exists for the role, a new one is appended before the checks
                // below. If one of those checks then fails, the entry stays in the editing copy
                // until cancel runs.
                if (rpType == null) {
                    rpType = new RolePermissionType();
                    rpType.setRole(roleName);
                    rpType.setClassname(className);
                    rolePermission.add(rpType);
                }
                // Assigning the same principal twice is refused with _527 instead of adding a
                // duplicate.
                if (rpType.getPrincipal().contains(principal)) {
                    throw new CommandException(
                            ConsoleMessageBundle
                                    .getMessage(JeusMessage_SecurityCommands._527, principal, roleName));
                }
                // The comparison ignores case, so "Anonymous" and "ANONYMOUS" also hit this rule.
                // Such a principal is accepted only on an entry where unchecked is set.
                if (principal.equalsIgnoreCase("anonymous") && !rpType.isSetUnchecked()) {
                    throw new CommandException(
                            ConsoleMessageBundle
                                    .getMessage(JeusMessage_SecurityCommands._528, principal, roleName));
                }
                // Adding to the live principal list changes the policies object that saveRootTypes
                // receives.
                rpType.getPrincipal().add(principal);

                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<>();
                results.put(rootPolicy, policies);
                // Records the changed path in the inherited changeLists before saving.
                addChanges("policy.role-permissions.role-permission.{??id??}");

                configMBean.saveRootTypes(results, changeLists);
                // The policies root must be reported as activated. A null map or a false result
                // becomes the _401 error.
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
                if (changeConfigResultMap == null || !changeConfigResultMap.get(rootPolicy).getResult().isActivated()) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }

                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._511, roleName, principal));
                return result; //SUCCESS
            } catch (Exception e) {
                // Cancels the pending edit only while this user still holds the lock, then
                // rethrows.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw e;
            }
        } catch (Exception e) {
            // Wraps every exception, including the CommandExceptions thrown above, into a new
            // CommandException with the same message.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

    }
}
