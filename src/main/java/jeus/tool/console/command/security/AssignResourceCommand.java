/*
 * Adds a resource permission that grants one role the given actions on a named resource, inside a
 * resource-permissions block of a domain's security policies. run reads the options and fills in
 * defaults for the context id and class name. It then takes the exclusive configuration lock,
 * edits the policies root, and saves and activates it through the configuration manager MBean.
 * After the lock is taken, any failure cancels the pending edit if this user still holds the lock,
 * and every exception leaves run as a CommandException.
 */
package jeus.tool.console.command.security;

import java.util.HashMap;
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
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AssignResourceCommand extends AbstractSecurityDynamicConfigurationCommand {

    /**
     * Required option. Its text is stored unchanged on the new permission, for example read,write,
     * without being split into separate actions.
     */
    private static final String OPTION_NAME_ACTIONS = "actions";

    /**
     * Selects which resource-permissions block receives the new entry. run uses "default" when
     * this option is absent.
     */
    private static final String OPTION_NAME_CONTEXT_ID = "contextid";

    /**
     * full qualified java class name - optional
     */
    private static final String OPTION_NAME_CLASS_NAME = "classname";

    private static final String OPTION_NAME_ROLE_NAME = "role";

    /**
     * Required resource name. It is stored on the new permission and repeated in the success
     * message.
     */
    private static final String OPTION_NAME_RESOURCE_NAME = "resource";

    @Override
    public Options getOptions() {
        // Starts from the superclass options and adds the five this command needs: actions,
        // contextid, classname, role and resource.
        Options options = super.getOptions();
        //[--actions=read,write]
        OptionBuilder.withArgName(OPTION_NAME_ACTIONS);
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription(
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._535));
        options.addOption(OptionBuilder.create(OPTION_NAME_ACTIONS));

        //[--contextid=ContextID1]
        OptionBuilder.withArgName("context-id");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._536));
        options.addOption(OptionBuilder.create(OPTION_NAME_CONTEXT_ID));

        //[--classname=jeus.security.resource.ResourcePermission]
        OptionBuilder.withArgName("classname");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._537));
        options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_NAME));

        //[--role=Run]
        ArgumentOption option = new ArgumentOption(OPTION_NAME_ROLE_NAME,
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        option.setRequired(true);
        option.setArgName("role-name");
        options.addOption(option);

        //[--resource=JP]
        option = new ArgumentOption(OPTION_NAME_RESOURCE_NAME,
                ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._539));
        option.setRequired(true);
        option.setArgName("resource-name");
        options.addOption(option);
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"assignresource", "assignres"};
    }

    @Override
    public String getName() {
        return "assign-resource";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._104);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        // These are the values used when optional options are absent. Because getOptions marks
        // actions as required, null is only its starting value.
        String actions = null;
        String contextId = "default";
        String className = "jeus.security.resource.ResourcePermission";
        // Without a domain option, domainName stays null and is passed as null to
        // ConfigurationType and to the error messages.
        String domainName = null;

        if (cli.hasOption(OPTION_NAME_ACTIONS)) {
            actions = cli.getOptionValue(OPTION_NAME_ACTIONS);
        }
        if (cli.hasOption(OPTION_NAME_CONTEXT_ID)) {
            contextId = cli.getOptionValue(OPTION_NAME_CONTEXT_ID);
        }
        if (cli.hasOption(OPTION_NAME_CLASS_NAME)) {
            className = cli.getOptionValue(OPTION_NAME_CLASS_NAME);
        }
        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }
        String roleName = cli.getOptionValue(OPTION_NAME_ROLE_NAME);
        String resourceName = cli.getOptionValue(OPTION_NAME_RESOURCE_NAME);

        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            // init receives the root type before the lock is taken. This same rootPolicy object is
            // later the key for saving and for checking activation.
            ConfigurationType rootPolicy = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
            init(rootPolicy);
            // Takes the exclusive edit lock, passing whether -f was given. Everything after this
            // point runs inside the try whose catch cancels the pending edit.
            configMBean.tryLockExclusive(cli.hasOption("f"));
            try {
                PoliciesType policies;
                try {
                    // A failed read and a null result both end with the same _501 message, which
                    // names the domain.
                    policies = (PoliciesType) configMBean.getEditingRootType(rootPolicy);
                } catch (Exception e) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                if (policies == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                // check context id
                ResourcePermissionsType target = null;
                // The loop has no break, so if several blocks carry the context id, the last one
                // in list order receives the entry. The comparison is exact and case-sensitive.
                for (ResourcePermissionsType rpsType : policies.getPolicy().getResourcePermissions()) {
                    if (rpsType.getContextId().equals(contextId)) {
                        target = rpsType;
                    }
                }

                if (target == null) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._509, contextId));
                }

                // A new entry is always appended. The code does not look for an existing entry
                // with the same role, resource and actions, so running the command twice adds two
                // entries.
                ResourcePermissionType rpType = new ResourcePermissionType();
                rpType.getRole().add(roleName);
                rpType.setResource(resourceName);
                rpType.setActions(actions);
                rpType.setClassname(className);
                target.getResourcePermission().add(rpType);

                // Only the policies root is saved, keyed by the same ConfigurationType that was
                // used for init.
                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<>();
                results.put(rootPolicy, policies);
                // Records the changed path in the inherited changeLists, which saveRootTypes
                // receives next.
                addChanges("policy.resource-permissions.resource-permission.{??id??}");

                configMBean.saveRootTypes(results, changeLists);
                // Activation must report the policies root as activated. A null map or a false
                // result becomes the _401 error, which the catch below turns into a cancel.
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
                if (changeConfigResultMap == null || !changeConfigResultMap.get(rootPolicy).getResult().isActivated()) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }

                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._510, resourceName, actions, roleName));
                return result; //SUCCESS
            } catch (Exception e) {
                // Cancels only while this user still holds the lock, then rethrows so the outer
                // catch can wrap the exception.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw e;
            }
        } catch (Exception e) {
            // Prints the stack trace and wraps the exception again. Even a CommandException thrown
            // above leaves as a new CommandException with the same message and the original as its
            // cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

    }
}
