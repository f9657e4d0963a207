/*
 * Maps a user to a security role by adding the user name as a principal of that role's permission
 * entry in the policies configuration. Under the exclusive configuration lock, run loads the
 * editable accounts root only to confirm that the user exists. It then loads the editable policies
 * root and finds the role entry. It adds the principal only if it is not already mapped, and
 * rejects "anonymous" unless the role is marked unchecked. Only the policies root is saved and
 * activated, and any failure cancels the edit while this user holds the lock.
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
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AssignRoleToUserCommand extends AbstractSecurityDynamicConfigurationCommand{

    private final static String OPTION_NAME_PRINCIPAL = "principal";
    private final static String OPTION_NAME_ROLE_NAME = "role";
    
    /**
     * Both options are required, so a command line missing the role or the principal is rejected
     * by the parser before run.
     */
    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        ArgumentOption roleNameOption = new ArgumentOption(OPTION_NAME_ROLE_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._538));
        roleNameOption.setArgName("role-name");
        roleNameOption.setRequired(true);
        options.addOption(roleNameOption);
        
        ArgumentOption principalOption = new ArgumentOption(OPTION_NAME_PRINCIPAL, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._541));
        principalOption.setArgName("principal");
        principalOption.setRequired(true);
        options.addOption(principalOption);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[] { "assignrole", "assign-role" };
    }

    @Override
    public String getName() {
        return "assign-role-to-user";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._105);
    }

    /**
     * Assigns a security role to a user.
     * <br>
     * <ol>
     * <li>Checks the parameter.</li>
     * <li>Retrieves the configuration manager.</li>
     * <li>Set transaction lock and assign role.</li>
     * <li>Saves a transaction.</li>
     * </ol>
     */
    @SuppressWarnings("unchecked")
    @Override
    public Result run(CommandLine commandLine, ConsoleContext consoleContext) throws CommandException {
        Result result = new Result();

        String domainName = null;
        if(commandLine.hasOption("domain")){
            domainName = commandLine.getOptionValue("domain");
        }
        // The principal value serves both as the user name looked up in accounts and as the
        // principal string stored on the role.
        String principal = commandLine.getOptionValue(OPTION_NAME_PRINCIPAL);
        String roleName = commandLine.getOptionValue(OPTION_NAME_ROLE_NAME);

        try {
            // get ConfigurationManagerMBean
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

            // Both the accounts and policies root keys are passed to init before the lock is
            // taken, because the command reads both roots.
            ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, domainName);
            init(rootAccount);

            ConfigurationType rootPolicy = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, domainName);
            init(rootPolicy);

            // tryLock
            configMBean.tryLockExclusive(commandLine.hasOption("f"));
            // All work below runs under the exclusive lock, so the catch cancels the edit on any
            // failure.
            try {
            	jeus.xml.binding.jeusDD.AccountsType accounts;
            	try{
            		accounts = (AccountsType)configMBean.getEditingRootType(rootAccount);
            	}catch  (Exception e) {
            		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
            	if(accounts==null){
            		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
            	}
            	
                /** check whether user exists */
                UserType target = null;
                // Keeps the first user whose name equals the principal exactly; an unknown user
                // fails with _507 before the policies are touched.
                for (UserType userType : accounts.getUsers().getUser()) {
					if(userType.getName().equals(principal)){
						target=userType;
						break;
					}
				}
                if(target==null){
                	throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._507, principal));
                }

            	// A failed fetch and a null policies root both give _501 with the domain name.
            	jeus.xml.binding.jeusDD.PoliciesType policies;
            	try {
            		policies = (PoliciesType)configMBean.getEditingRootType(rootPolicy);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
            	if(policies==null){
            		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
            	}
            	
            	RolePermissionType rpType = null;
            	List<RolePermissionType> rolePermission = policies.getPolicy().getRolePermissions().getRolePermission();
				// Takes the first role permission whose role equals the requested name; a missing
				// role fails with _547.
				for (RolePermissionType roleP : rolePermission) {
					if(roleP.getRole().equals(roleName)){
						rpType=roleP;
						break;
					}
				}
				if(rpType==null){
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._547, roleName));
				}
				// principal already mapped to the role?
                if (!rpType.getPrincipal().contains(principal)) {
                    //not found, let's check for the unchecked flag
                    if (principal.equalsIgnoreCase("anonymous") && !rpType.isSetUnchecked()) {
                        // The name "anonymous", in any letter case, is accepted only when the role
                        // has its unchecked flag set. For example, "Anonymous" on a role without
                        // that flag fails here with _528.
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._528, principal, roleName));
                    }
                    //persist the principal in the role mapping
                    rpType.getPrincipal().add(principal);
                } else {
                	// A principal that is already mapped is an error (_527), so nothing is saved
                	// and the edit is cancelled.
                	throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._527, principal, roleName));
                }

                // save our changes
                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                ((Map) results).put(rootPolicy, policies);
                
                // Only the policies root is saved, because the accounts root was read for the user
                // check and not changed.
                configMBean.saveRootTypes(results,changeLists);

                // activate our changes
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
                // Success requires a non-null activation map whose policies entry reports
                // activated; otherwise the generic _401 failure is thrown.
                if(changeConfigResultMap != null && changeConfigResultMap.get(rootPolicy).getResult().isActivated()){
                    result.setTemplate(SimpleMessageTemplate.class.getName());
                    result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._511, roleName, principal));
                }else{
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }
            } catch (Exception e) {
                // Cancels only when this user still holds the lock, then rethrows.
                if(configMBean.currentUserHasLock()) configMBean.cancel();
                throw e;
            }
        } catch (Exception e) {
            // Every failure is rewrapped as a CommandException that keeps the original message.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }

}
