/*
 * Adds an existing user to an existing group in a domain's accounts configuration through the
 * configuration manager MBean. The run method reads the options, takes the exclusive edit lock,
 * and loads the editable accounts root. It checks that the group exists and finds the user, then
 * appends the group name to that user's group list. It then saves and activates the change, and
 * reports success only when activation of the accounts root succeeds. Any failure after locking
 * cancels the edit while this user holds the lock.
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
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.GroupType;
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AddUserToGroupCommand extends AbstractSecurityDynamicConfigurationCommand{

    private final static String OPTION_NAME_GROUP_NAME = "group";
    private final static String OPTION_NAME_USER_NAME = "user";
    
    /**
     * Adds the two required options to the base class options, so parsing fails before run when
     * either is missing; run can then read both values without null checks.
     */
    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        ArgumentOption groupNameOption = new ArgumentOption(OPTION_NAME_GROUP_NAME,  ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._533));
        groupNameOption.setRequired(true);
        groupNameOption.setArgName("group-name");
        options.addOption(groupNameOption);

        ArgumentOption userNameOption = new ArgumentOption(OPTION_NAME_USER_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._534));
        userNameOption.setRequired(true);
        userNameOption.setArgName("user-name");
        options.addOption(userNameOption);

        return options;
    }

    /**
     * The command name itself serves as the security key for this command.
     */
    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[] { "addusertogroup" };
    }

    @Override
    public String getName() {
        return "add-user-to-group";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._103);
    }

    /**
     * Adds an existing user to an existing group and performs the following operations.
     * <br>
     * <ol>
     * <li>Checks the parameter.</li>
     * <li>Retrieves the configuration manager.</li>
     * <li>Set transaction lock and adds the group to the user.</li>
     * <li>Saves a transaction.</li>
     * </ol>
     */
    @SuppressWarnings("unchecked")
    @Override
    public Result run(CommandLine commandLine, ConsoleContext consoleContext) throws CommandException {
        Result result = new Result();

        // The domain option is optional; when it is absent, a null domain goes into
        // ConfigurationType.
        String domainName = null;
        if(commandLine.hasOption("domain")){
            domainName = commandLine.getOptionValue("domain");
        }
        String groupName = commandLine.getOptionValue(OPTION_NAME_GROUP_NAME);
        String userName = commandLine.getOptionValue(OPTION_NAME_USER_NAME);
        
        try {
            // get ConfigurationManagerMBean
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

            // Builds the key for the accounts root of the chosen domain and passes it to init
            // before the lock is taken; the same key is later used to save and to read the
            // activation result.
            ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, domainName);
            init(rootAccount);

            // tryLock
            configMBean.tryLockExclusive(commandLine.hasOption("f"));
            // Everything in this block runs while the exclusive lock is held, so the catch below
            // cancels on any failure instead of leaving the edit session open.
            try {
            	jeus.xml.binding.jeusDD.AccountsType accounts;
            	// Both a failed fetch and a null root give the same _501 message with the domain
            	// name.
            	try{
            		accounts = (AccountsType)configMBean.getEditingRootType(rootAccount);
            	}catch  (Exception e) {
            		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
            	if(accounts==null){
            		throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
            	}
            	
                /** check whether group exists */
                boolean find = false;
                // Checks only that the group exists, using a case-sensitive exact name match; the
                // group entry itself is not changed.
                for (GroupType groupType : accounts.getGroups().getGroup()) {
					if(groupType.getName().equals(groupName)){
						find=true;
						break;
					}
				}
                if(!find){
                	throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._506, groupName));
                }
                
                /** check whether user exists */
                UserType target = null;
                // Keeps the first user whose name matches exactly, because the group name is added
                // to that user entry.
                for (UserType userType : accounts.getUsers().getUser()) {
					if(userType.getName().equals(userName)){
						target=userType;
						break;
					}
				}
                if(target==null){
                	throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._507, userName));
                }
                // Group membership is stored on the user side, so only the user's group list
                // changes.
                target.getGroup().add(groupName);
                
                /** save our changes */
                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                ((Map) results).put(rootAccount, accounts);
                
                // Records the changed path for the save. For example, user u1 gives
                // "users.user.u1.group".
                addChanges("users.user."+userName+".group");
                // Saves the whole edited accounts root under its key together with the inherited
                // changeLists.
                configMBean.saveRootTypes(results,changeLists);

                /** activate our changes */
                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
                // Success needs a non-null activation map whose entry for the accounts root
                // reports activated; anything else is reported as the generic _401 failure.
                if(changeConfigResultMap != null && changeConfigResultMap.get(rootAccount).getResult().isActivated()){
                	result.setTemplate(SimpleMessageTemplate.class.getName());
                	result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._508, userName, groupName));
                }else{
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }
            } catch (Exception e) {
                // Cancels only when this user still holds the lock, then rethrows so the outer
                // handler reports the error.
                if(configMBean.currentUserHasLock()) configMBean.cancel();
                throw e;
            }
        } catch (Exception e) {
            // Wraps every failure, including the CommandExceptions thrown above, in a new
            // CommandException that keeps the original message.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }

}
