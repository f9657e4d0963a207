/*
 * Implements the add-role console command, which appends a new role permission to a domain's
 * policies configuration. run gathers the options and defaults, takes the exclusive configuration
 * lock and loads the editable policies root. It refuses a role name that is already present. When
 * users are named, it checks each one against the domain's accounts root before listing them as
 * principals. Only the policies root is saved and activated, while the accounts root is only read
 * for validation. A failure after locking cancels the edit if this user still holds the lock, and
 * all exceptions surface as CommandException.
 */
package jeus.tool.console.command.security;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Uses getConfigurationManagerMBean, init and the changeLists field from outside this class, and
 * reads the domain and f switches in run without declaring them here.
 */
public class AddRoleCommand extends AbstractSecurityDynamicConfigurationCommand {

    private static final String OPTION_NAME_ROLE_NAME = "role";

    private static final String OPTION_NAME_USER_NAME = "user";

    private static final String OPTION_NAME_CLASS_NAME = "classname";

    private static final String OPTION_NAME_EXCLUDED = "excluded";

    private static final String OPTION_NAME_UNCHECKED = "unchecked";

    private static final String OPTION_NAME_ACTIONS = "actions";

    @Override
    public Options getOptions() {
        // Only the role option is required; users, class name, actions and the two flags are
        // optional.
        Options options = super.getOptions();

        ArgumentOption roleOption =
                new ArgumentOption(OPTION_NAME_ROLE_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        roleOption.setRequired(true);
        roleOption.setArgName("role-name");
        options.addOption(roleOption);

        // OptionBuilder settings are static and reset by each create, so every group must directly
        // precede its create call; the ',' separator turns -user u1,u2 into two names, each
        // validated in run.
        OptionBuilder.withArgName("user-name");
        OptionBuilder.hasArgs();
        OptionBuilder.withValueSeparator(',');
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._534));
        options.addOption(OptionBuilder.create(OPTION_NAME_USER_NAME));

        OptionBuilder.withArgName("classname");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._540));
        options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_NAME));

        // excluded and unchecked take no argument and act as presence flags.
        OptionBuilder.withArgName(OPTION_NAME_EXCLUDED);
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._559));
        options.addOption(OptionBuilder.create(OPTION_NAME_EXCLUDED));

        OptionBuilder.withArgName(OPTION_NAME_UNCHECKED);
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._560));
        options.addOption(OptionBuilder.create(OPTION_NAME_UNCHECKED));

        // actions takes a single optional argument here; when it is absent, run stores null on the
        // new role.
        OptionBuilder.withArgName(OPTION_NAME_ACTIONS);
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._535));
        options.addOption(OptionBuilder.create(OPTION_NAME_ACTIONS));
        return options;
    }

    @Override
    public String getSecurity() {
        // The command's own name doubles as its security identifier.
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[] { "addrole" };
    }

    @Override
    public String getName() {
        return "add-role";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._129);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        String roleName = cli.getOptionValue(OPTION_NAME_ROLE_NAME);
        String domainName = null;
        List<String> targetUserNames = new ArrayList<String>();
        boolean isExcluded = false;
        boolean isUnchecked = false;
        // actions stays null and className keeps the RolePermission default unless overridden; a
        // null domainName means -domain was not given.
        String actions = null;
        String className = "jeus.security.resource.RolePermission";

        ObjectFactory objectFactory = new ObjectFactory();

        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }
        if (cli.hasOption(OPTION_NAME_USER_NAME)) {
            targetUserNames = Arrays.asList(cli.getOptionValues(OPTION_NAME_USER_NAME));
        }
        if (cli.hasOption(OPTION_NAME_CLASS_NAME)) {
            className = cli.getOptionValue(OPTION_NAME_CLASS_NAME);
        }
        if (cli.hasOption(OPTION_NAME_EXCLUDED)) {
            isExcluded = true;
        }
        if (cli.hasOption(OPTION_NAME_UNCHECKED)) {
            isUnchecked = true;
        }
        if (cli.hasOption(OPTION_NAME_ACTIONS)) {
            actions = cli.getOptionValue(OPTION_NAME_ACTIONS);
        }

        try {
            final ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            ConfigurationType rootPolicies = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
            // The policies root is initialised before locking; the accounts root is initialised
            // later, and only when users are named.
            init(rootPolicies);

            // The lock request receives whether -f was given.
            configMBean.tryLockExclusive(cli.hasOption("f"));
            // Every step after locking is inside this try, so validation failures also reach the
            // cancel in the catch below.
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

                // rolePermission is the live list from the edited tree; it is scanned here for
                // duplicates and appended to at the end. Names use exact, case-sensitive equals,
                // so Admin and admin count as different roles.
                List<RolePermissionType> rolePermission = policiesType.getPolicy().getRolePermissions().getRolePermission();
                for (RolePermissionType existingRole : rolePermission) {
                    if (existingRole.getRole().equals(roleName)) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._548, roleName));
                    }
                }

                RolePermissionType rpType = new RolePermissionType();
                rpType.setRole(roleName);
                rpType.setClassname(className);
                rpType.setActions(actions);

                // With no -user, no account lookup happens and the role gets no principals.
                if (targetUserNames != null && !targetUserNames.isEmpty()) {
                    ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, domainName);
                    init(rootAccount);
                    AccountsType accounts;
                    try {
                        accounts = (AccountsType) configMBean.getEditingRootType(rootAccount);
                    } catch (Exception e) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                    }
                    if (accounts == null) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                    }

                    // Names are copied into a list so that each requested user can be checked with
                    // contains. With accounts u1 and u2, -user u1,u3 adds u1 to rpType and then
                    // aborts on u3 with _507; the tree is unchanged because rpType is not yet
                    // attached.
                    List<UserType> userList = accounts.getUsers().getUser();
                    List<String> userNames = new ArrayList<String>();
                    for (UserType userName : userList) {
                        userNames.add(userName.getName());
                    }
                    for (String targetUserName : targetUserNames) {
                        if (!userNames.contains(targetUserName)) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._507, targetUserName));
                        } else {
                            rpType.getPrincipal().add(targetUserName);
                        }
                    }
                }
                // Both markers may be set together; nothing here prevents it.
                if (isExcluded) {
                    rpType.setExcluded(objectFactory.createEmptyType());
                }
                if (isUnchecked) {
                    rpType.setUnchecked(objectFactory.createEmptyType());
                }
                // Attaching the role only after all checks keeps a failed validation from leaving
                // a partial entry in the edited tree.
                rolePermission.add(rpType);

                // Only the policies root goes to saveRootTypes; the accounts root fetched for
                // validation is not saved.
                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                results.put(rootPolicies, policiesType);
                configMBean.saveRootTypes(results, changeLists);

                // Activation counts as successful only when the map is non-null and its policies
                // entry reports activated; otherwise _401 is raised.
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();

                if (changeConfigResultMap == null || !changeConfigResultMap.get(rootPolicies).getResult().isActivated()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }
                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._549, roleName));
            } catch (Exception e) {
                // Cancels only while this user still holds the lock, then rethrows for the outer
                // handler.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw e;
            }

        } catch (Exception e) {
            // Rewraps every exception, validation messages included, as a CommandException with
            // the same message and the original cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }
}
