/*
 * Implements the add-resource console command, which appends one resource permission entry to a
 * resource-permissions group in a domain's policies configuration. getOptions declares the
 * accepted switches. run reads them and fills in defaults, then takes the exclusive configuration
 * lock and loads the editable policies root. It checks the context id, duplicate resource/actions
 * pairs and any named roles before adding the new entry. The changed root is then saved and
 * activated through the configuration manager MBean. A failure after locking cancels the pending
 * edit if this user still holds the lock, and every exception leaves run as a CommandException.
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
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Uses getConfigurationManagerMBean, init and the changeLists field from outside this class, and
 * reads the domain and f switches in run without declaring them here.
 */
public class AddResourceCommand extends AbstractSecurityDynamicConfigurationCommand {

    private static final String OPTION_NAME_RESOURCE_NAME = "resource";

    private static final String OPTION_NAME_ACTIONS = "actions";

    private static final String OPTION_NAME_CONTEXT_ID = "contextid";

    private static final String OPTION_NAME_CLASS_NAME = "classname";

    private static final String OPTION_NAME_ROLE_NAME = "role";

    private static final String OPTION_NAME_EXCLUDED = "excluded";

    private static final String OPTION_NAME_UNCHECKED = "unchecked";

    @Override
    public Options getOptions() {
        // Starts from the parent's option set so the inherited switches stay available alongside
        // the ones added below.
        Options options = super.getOptions();
        // resource and actions are the only options marked required; run calls equals on both
        // values, so it relies on them being present.
        ArgumentOption resourceOption =
                new ArgumentOption(OPTION_NAME_RESOURCE_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._539));
        resourceOption.setRequired(true);
        resourceOption.setArgName("resource-name");
        options.addOption(resourceOption);

        ArgumentOption actionsOption =
                new ArgumentOption(OPTION_NAME_ACTIONS, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._535));
        actionsOption.setRequired(true);
        actionsOption.setArgName("actions");
        options.addOption(actionsOption);

        // OptionBuilder keeps its settings in static state that create consumes and resets, so
        // each withArgName/hasArg/withDescription group must sit directly before its own create
        // call; interleaving two groups would mix their settings.
        OptionBuilder.withArgName("context-id");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._536));
        options.addOption(OptionBuilder.create(OPTION_NAME_CONTEXT_ID));

        OptionBuilder.withArgName("classname");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._540));
        options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_NAME));

        // hasArgs with a ',' value separator lets one value name several roles: -role r1,r2 makes
        // getOptionValues return r1 and r2, each checked separately in run.
        OptionBuilder.withArgName("role-name");
        OptionBuilder.hasArgs();
        OptionBuilder.withValueSeparator(',');
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        options.addOption(OptionBuilder.create(OPTION_NAME_ROLE_NAME));

        // With no hasArg call, excluded and unchecked are plain flags; run only tests whether they
        // are present.
        OptionBuilder.withArgName(OPTION_NAME_EXCLUDED);
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._559));
        options.addOption(OptionBuilder.create(OPTION_NAME_EXCLUDED));

        OptionBuilder.withArgName(OPTION_NAME_UNCHECKED);
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._560));
        options.addOption(OptionBuilder.create(OPTION_NAME_UNCHECKED));
        return options;
    }

    @Override
    public String getSecurity() {
        // The command's own name doubles as its security identifier.
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[] { "addresource" };
    }

    @Override
    public String getName() {
        return "add-resource";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._131);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        String resourceName = cli.getOptionValue(OPTION_NAME_RESOURCE_NAME);
        String actions = cli.getOptionValue(OPTION_NAME_ACTIONS);
        // Defaults apply when the optional switches are absent: context id "default" and the
        // ResourcePermission class name. domainName stays null without -domain and is passed to
        // ConfigurationType as null.
        String contextId = "default";
        String domainName = null;
        List<String> targetRoleNames = new ArrayList<String>();
        boolean isExcluded = false;
        boolean isUnchecked = false;
        String className = "jeus.security.resource.ResourcePermission";

        ObjectFactory objectFactory = new ObjectFactory();

        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }
        if (cli.hasOption(OPTION_NAME_CONTEXT_ID)) {
            contextId = cli.getOptionValue(OPTION_NAME_CONTEXT_ID);
        }
        if (cli.hasOption(OPTION_NAME_ROLE_NAME)) {
            // Arrays.asList gives a fixed-size view; the list is only read below and never added
            // to.
            targetRoleNames = Arrays.asList(cli.getOptionValues(OPTION_NAME_ROLE_NAME));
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

        try {
            final ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            ConfigurationType rootPolicies = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
            // init runs on the policies root before the lock is requested.
            init(rootPolicies);

            // The lock request receives whether -f was given on the command line.
            configMBean.tryLockExclusive(cli.hasOption("f"));
            // Every step after locking is inside this try, so any failure, including the
            // validation CommandExceptions, reaches the cancel in the catch below.
            try {
                PoliciesType policiesType;
                // A lookup error and a null root both produce the same domain message, _501.
                try {
                    policiesType = (PoliciesType) configMBean.getEditingRootType(rootPolicies);
                } catch (Exception e) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }
                if (policiesType == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }
                ResourcePermissionsType target = null;
                // There is no break, so if several groups share the context id, the last one in
                // list order becomes target; a context id with no group stops the command with
                // _509.
                for (ResourcePermissionsType resourcePermissions : policiesType.getPolicy().getResourcePermissions()) {
                    if (resourcePermissions.getContextId().equals(contextId)) {
                        target = resourcePermissions;
                    }
                }
                if (target == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._509, contextId));
                }

                // A duplicate needs both resource and actions to match exactly. If only r1/read
                // exists, adding r1 with actions write is allowed, but a second r1/read is refused
                // with _551.
                for (ResourcePermissionType resourcePermission : target.getResourcePermission()) {
                    if (resourceName.equals(resourcePermission.getResource()) && actions.equals(resourcePermission.getActions())) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._551, resourceName, actions));
                    }
                }

                ResourcePermissionType rpType = new ResourcePermissionType();
                rpType.setResource(resourceName);
                rpType.setActions(actions);
                rpType.setClassname(className);
                // Each requested role must already exist as a role-permission, and the first
                // unknown name aborts with _547. Roles added to rpType before that point are
                // discarded, because rpType is attached to target only after this loop.
                if (targetRoleNames != null && !targetRoleNames.isEmpty()) {
                    List<RolePermissionType> roleList = policiesType.getPolicy().getRolePermissions().getRolePermission();
                    List<String> roleNames = new ArrayList<String>();
                    for (RolePermissionType rolePermission : roleList) {
                        roleNames.add(rolePermission.getRole());
                    }
                    for (String targetRoleName : targetRoleNames) {
                        if (!roleNames.contains(targetRoleName)) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._547, targetRoleName));
                        } else {
                            rpType.getRole().add(targetRoleName);
                        }
                    }
                }
                // Both markers may be set on the same entry; nothing here rules out the
                // combination.
                if (isExcluded) {
                    rpType.setExcluded(objectFactory.createEmptyType());
                }
                if (isUnchecked) {
                    rpType.setUnchecked(objectFactory.createEmptyType());
                }
                // The entry joins the edited policies tree only here, after every check has
                // passed.
                target.getResourcePermission().add(rpType);

                // Only the policies root is handed to saveRootTypes, together with the inherited
                // changeLists, which this method does not modify.
                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                results.put(rootPolicies, policiesType);
                configMBean.saveRootTypes(results, changeLists);

                // Success needs a non-null activation map whose entry for the policies root
                // reports activated; otherwise _401 is raised and the catch cancels the edit.
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();

                if (changeConfigResultMap == null || !changeConfigResultMap.get(rootPolicies).getResult().isActivated()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }
                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._552, resourceName, actions));
            } catch (Exception e) {
                // Cancels only while this user still holds the lock, then rethrows so the outer
                // handler reports the error.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw e;
            }

        } catch (Exception e) {
            // Wraps every exception, including the CommandExceptions built above, in a new
            // CommandException with the same message, so the user sees the original text and the
            // cause is kept.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }
}
