/*
 * Adds a resource permission that grants given actions on a resource to an existing security role
 * in a domain's policies configuration. The run method reads the required resource, actions and
 * role, and the optional context id and class name, which fall back to defaults. Under the
 * exclusive configuration lock it loads the editable policies root and confirms the role is
 * declared in the role permissions. It then picks the resource permission set for the context id
 * and appends a new entry. It saves and activates the change, and cancels the edit on any failure
 * while the lock is held.
 */
package jeus.tool.console.command.security;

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
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AssignResourceToRoleCommand extends AbstractSecurityDynamicConfigurationCommand{

    private final static String OPTION_NAME_ACTIONS = "actions";
    private final static String OPTION_NAME_CONTEXT_ID = "contextid";
    private final static String OPTION_NAME_CLASS_NAME = "classname";
    private final static String OPTION_NAME_ROLE_NAME = "role";
    private final static String OPTION_NAME_RESOURCE_NAME = "resource";
    
    /**
     * The first three options are required, so parsing rejects a command line that lacks them;
     * context id and class name are optional and have defaults in run.
     */
    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        ArgumentOption resourceName = new ArgumentOption(OPTION_NAME_RESOURCE_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._539));
        resourceName.setRequired(true);
        resourceName.setArgName("resource-name");
        options.addOption(resourceName);
        
        ArgumentOption actions = new ArgumentOption(OPTION_NAME_ACTIONS, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._535));
        actions.setRequired(true);
        actions.setArgName("actions");
        options.addOption(actions);

        ArgumentOption roleName = new ArgumentOption(OPTION_NAME_ROLE_NAME,  ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        roleName.setRequired(true);
        roleName.setArgName("role-name");
        options.addOption(roleName);

        // OptionBuilder keeps static builder state, so the withArgName, hasArg and withDescription
        // calls must come right before create, which builds the option and resets the builder for
        // the next one.
        OptionBuilder.withArgName("context-id");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._536));
        options.addOption(OptionBuilder.create(OPTION_NAME_CONTEXT_ID));
        
        OptionBuilder.withArgName("classname");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._540));
        options.addOption(OptionBuilder.create(OPTION_NAME_CLASS_NAME));
        
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[] { "assignresource", "assignres" };
    }

    @Override
    public String getName() {
        return "assign-resource-to-role";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._104);
    }

    /**
     * Assigns a resource permission to an existing role and performs the following operations.
     * <br>
     * <ol>
     * <li>Checks the parameter.</li>
     * <li>Retrieves the ConfigurationManagerMBean.</li>
     * <li>Set transaction lock and adds a new resource permission for the role.</li>
     * <li>Saves a transaction.</li>
     * </ol>
     */
    @SuppressWarnings("unchecked")
    @Override
    public Result run(CommandLine commandLine, ConsoleContext consoleContext) throws CommandException {
        Result result = new Result();

        String resource = commandLine.getOptionValue(OPTION_NAME_RESOURCE_NAME);
        String actions = commandLine.getOptionValue(OPTION_NAME_ACTIONS);
        String role = commandLine.getOptionValue(OPTION_NAME_ROLE_NAME);

        // Defaults used when the options are absent. For example, omitting -contextid and
        // -classname targets the "default" context with jeus.security.resource.ResourcePermission.
        String contextId = "default";
        String classname = "jeus.security.resource.ResourcePermission";
        String domainName = null;

        // Each optional value replaces its default only when the option was given.
        if(commandLine.hasOption(OPTION_NAME_CONTEXT_ID)){
            contextId = commandLine.getOptionValue(OPTION_NAME_CONTEXT_ID);
        }
        if(commandLine.hasOption(OPTION_NAME_CLASS_NAME)){
            classname = commandLine.getOptionValue(OPTION_NAME_CLASS_NAME);
        }
        if(commandLine.hasOption("domain")){
            domainName = commandLine.getOptionValue("domain");
        }

        try {
            // get ConfigurationManagerMBean
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

            // The key for the policies root of the chosen domain; a null domain is passed through
            // when -domain is absent. The key goes to init before locking and is reused for saving
            // and for reading the activation result.
            ConfigurationType rootPolicy = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
            init(rootPolicy);

            // tryLock
            configMBean.tryLockExclusive(commandLine.hasOption("f"));
            try {
            	jeus.xml.binding.jeusDD.PoliciesType policies;
            	// A failed fetch and a null root both give the _501 message with the domain name.
            	try {
            		policies = (PoliciesType)configMBean.getEditingRootType(rootPolicy);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
            	if(policies==null){
            		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
            	}
                /** role exists ? */
                boolean isRoleExist = false;
                // The role must already appear as a role permission entry; the name match is exact
                // and case-sensitive.
                List<RolePermissionType> rpTypes = policies.getPolicy().getRolePermissions().getRolePermission();
                // The loop scans every entry without stopping early; any single match is enough.
                for (RolePermissionType rpType : rpTypes) {
					if(role.equals(rpType.getRole())){
						isRoleExist=true;
					}
				}
                if(!isRoleExist){
                	throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._547, role));
                }
        
                ResourcePermissionsType target=null;
                // Without a break, the last set whose context id matches is kept. For example,
                // with sets for "default" and "app1" and no -contextid, the "default" set is
                // chosen.
                for (ResourcePermissionsType rpsType : policies.getPolicy().getResourcePermissions()) {
					if(rpsType.getContextId().equals(contextId)){
						target=rpsType;
					}
				}
                // No matching context means no new set is created; the command fails with _509 and
                // the catch below cancels the edit.
                if(target==null){
                	throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._509, contextId));
                }
                // The new permission carries exactly one role, the one named on the command line,
                // plus the resource, actions and class name.
                ResourcePermissionType rpType = new ResourcePermissionType();
                rpType.getRole().add(role);
                rpType.setResource(resource);
                rpType.setActions(actions);
                rpType.setClassname(classname);
                target.getResourcePermission().add(rpType);
                
                /** save our changes */
                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                ((Map) results).put(rootPolicy, policies);
                // Saves the whole edited policies root with the inherited changeLists; no change
                // path is added here.
                configMBean.saveRootTypes(results,changeLists);

                /** activate our changes */
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
                // Success needs a non-null activation map whose entry for the policies root
                // reports activated; otherwise the generic _401 failure is raised.
                if(changeConfigResultMap != null && changeConfigResultMap.get(rootPolicy).getResult().isActivated()){
                	result.setTemplate(SimpleMessageTemplate.class.getName());
                	result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._510, resource, actions, role));
                }else{
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }
            } catch (Exception e) {
                // Cancels the edit only if this user still holds the lock, then rethrows to the
                // outer handler.
                if(configMBean.currentUserHasLock()) configMBean.cancel();
                throw e;
            }
        } catch (Exception e) {
            // Every failure is wrapped in a new CommandException carrying the original message.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }

}
