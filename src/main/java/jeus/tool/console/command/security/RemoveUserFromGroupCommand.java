/*
 * Removes one group name from a user's group list in a domain's accounts root through the
 * configuration manager MBean. Under an exclusive lock it finds the user by exact name, removes
 * the group, records the changed path, then saves and activates the accounts root. A failure after
 * locking cancels the edit when the lock is still held and is rethrown as a CommandException.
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
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * The removeUserFromGroup command removes a user from a group in the user database of a domain.
 */
public class RemoveUserFromGroupCommand extends AbstractSecurityDynamicConfigurationCommand {
	/**
	 * Constant declaration for group name option.
	 */
	private static final String OPTION_NAME_GROUP_NAME = "group";

	/**
	 * Constant declaration for user name option.
	 */
	private static final String OPTION_NAME_USER_NAME = "user";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption groupNameOption = new ArgumentOption(OPTION_NAME_GROUP_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._533));
		// Both group and user are required, so run reads them without checking hasOption.
		groupNameOption.setRequired(true);
		groupNameOption.setArgName("group-name");
		options.addOption(groupNameOption);

		ArgumentOption userNameOption = new ArgumentOption(OPTION_NAME_USER_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._534));
		userNameOption.setRequired(true);
		userNameOption.setArgName("user-name");
		options.addOption(userNameOption);

		return options;
	}
	
	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"removeuserfromgroup"};
	}

	@Override
	public String getName() {
		return "remove-user-from-group";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._112);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String domainName = null;
		if(cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}

		String groupName = cli.getOptionValue(OPTION_NAME_GROUP_NAME);
		String userName = cli.getOptionValue(OPTION_NAME_USER_NAME);

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			
			ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, domainName);
			init(rootAccount);

			// The presence of the f option is passed through as the tryLockExclusive flag.
			configMBean.tryLockExclusive(cli.hasOption("f"));

			try {
				AccountsType accounts;
				try {
					accounts = (AccountsType) configMBean.getEditingRootType(rootAccount);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
				// A failed lookup and a null root both give the same _501 message naming the
				// domain.
				if(accounts == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}

				UserType target = null;
				// Exact, case-sensitive match by equals. The first user found wins, and no match
				// ends in _507.
				for(UserType userType : accounts.getUsers().getUser()) {
					if(userType.getName().equals(userName)) {
						target = userType;
						break;
					}
				}
				if(target == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._507, userName));
				}

				// remove returns false when the user does not hold the group, which gives _513
				// naming both. Only one occurrence of the group name is removed.
				if(!target.getGroup().remove(groupName)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._513, userName, groupName));
				}

				Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
				results.put(rootAccount, accounts);

				// Records the changed path before saving. For example, user u1 gives
				// "users.user.u1.group" in the base-class changeLists handed to saveRootTypes.
				addChanges("users.user." + userName + ".group");
				configMBean.saveRootTypes(results, changeLists);

				Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
				// Success needs a non-null map and an activated result for the accounts root;
				// otherwise _401 is thrown and the catch cancels.
				if( changeConfigResultMap != null && changeConfigResultMap.get(rootAccount).getResult().isActivated() ) {
					result.setTemplate(SimpleMessageTemplate.class.getName());
					// setMessage is used, so the result carries this single success message.
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._517, userName, groupName));
					return result;
				} 

				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));

			} catch(Exception e) {
				// cancel runs only while this user still holds the lock, and the original
				// exception is rethrown.
				if( configMBean.currentUserHasLock() ) {
					configMBean.cancel();
				}
				throw e;
			}

		} catch(Exception e) {
			e.printStackTrace();
			// Prints the stack trace and wraps every exception in a new CommandException with the
			// same message.
			throw new CommandException(e.getMessage(), e);
		}
	}	
}
