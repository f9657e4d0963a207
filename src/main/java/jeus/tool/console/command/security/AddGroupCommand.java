/*
 * Console command add-group creates a group in a security domain's accounts configuration and
 * applies it at runtime. It takes an exclusive configuration lock, loads the editable accounts
 * tree, rejects a name that is already present, appends the group, saves the tree with a change
 * query and activates the change. Any failure after the lock is taken cancels the edit if this
 * user still holds the lock. Every error reaches the caller as a CommandException.
 */
package jeus.tool.console.command.security;

import java.util.HashMap;
import java.util.Map;

import jeus.util.server.config.ConfigurationChange;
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
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.GroupType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AddGroupCommand extends AbstractSecurityDynamicConfigurationCommand {
	private static final String OPTION_NAME_GROUP_NAME = "group";

	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getOptions()
	 */
	@Override
	public Options getOptions() {
		Options options = super.getOptions();
		
		ArgumentOption option = new ArgumentOption(OPTION_NAME_GROUP_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._533));
		// The group name is mandatory, so the parser rejects the command line before run is called
		// when it is missing.
		option.setRequired(true);
		option.setArgName("group-name");
		options.addOption(option);
		
		return options;
	}
	
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getSecurity()
	 */
	@Override
	public String getSecurity() {
		// The permission checked for this command is its own name, add-group.
		return getName();
	}
	
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getAliases()
	 */
	@Override
	public String[] getAliases() {
		return new String[] {"addgroup"};
	}
	
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getName()
	 */
	@Override
	public String getName() {
		return "add-group";
	}
	
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#getSimpleDescription()
	 */
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._101);
	}
	
	/* (non-Javadoc)
	 * @see jeus.tool.console.executor.Command#run(org.apache.commons.cli.CommandLine, jeus.tool.console.executor.ConsoleContext)
	 */
	@Override
	public Result run(CommandLine cli, ConsoleContext console) throws CommandException {
		Result result = new Result();
		
		// Stays null when the domain option is absent. It is then passed unchanged into the
		// ConfigurationType and the error messages.
		String domainName = null;
		if(cli.hasOption(OPTION_NAME_DOMAIN_NAME)) {
			domainName = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
		}
		
		String groupName = cli.getOptionValue(OPTION_NAME_GROUP_NAME);
		
		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, domainName);
			// Resets the change lists for this run under the accounts root of the chosen domain.
			init(rootAccount);
			// The force flag is passed on to the lock request. The lock is taken before the inner
			// try, so that block's cancel only ever follows a lock attempt.
			configMBean.tryLockExclusive(cli.hasOption(OPTION_NAME_FORCE));
			
			try {
				AccountsType accounts = null;
				try {
					// A load failure and a null result both end in the same _501 message carrying
					// the domain name.
					accounts = (AccountsType) (Object) configMBean.getEditingRootType(rootAccount);
				} catch (Exception e) {
					throw new CommandException(
							ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
				if(accounts == null){
					throw new CommandException(
							ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
				
				// Check if duplicated
				for(GroupType groupType : accounts.getGroups().getGroup()) {
					// The comparison is exact and case-sensitive. For example, "Admins" and
					// "admins" count as different groups.
					if(groupType.getName().equals(groupName)) {
						throw new CommandException(
								ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._502, groupName));
					}
				}
				
				GroupType group = new GroupType();
				group.setName(groupName);
				accounts.getGroups().getGroup().add(group);
				
				Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
				((Map) results).put(rootAccount, accounts);
				// The query is added to the list init created under the accounts root, so
				// saveRootTypes receives it together with the edited tree.
				addChanges("groups.group.{?name=='%1$s'}");
				configMBean.saveRootTypes(results, changeLists);
				Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
				// Activation counts as failed when no map comes back or the accounts entry is not
				// activated. A missing entry throws NullPointerException, which the outer handler
				// also wraps.
				if(changeConfigResultMap == null || !changeConfigResultMap.get(rootAccount).getResult().isActivated()) {
					throw new CommandException(
							ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
				}

				result.setTemplate(SimpleMessageTemplate.class.getName());
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._503, groupName));
			} catch (Exception e) {
				// Cancels the edit only while this user holds the lock, so a failed run does not
				// leave the pending edit locked.
				if(configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				// Rethrown to the outer handler, which wraps it again.
				throw e;
			}
		} catch (Exception e) {
			// The stack trace is printed, and then every exception, including an inner
			// CommandException, is wrapped with its own message.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
		
		return result;
	}
}
