/*
 * Removes a named group from a domain's accounts configuration from the console. The run method
 * reads the group option and the optional domain option, takes an exclusive configuration lock and
 * fetches the editable accounts root. It then deletes the first group with a matching name,
 * records the change path, saves and activates. Success returns a simple message, while any
 * failure calls cancel if this user still holds the lock and is rethrown as a CommandException.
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

public class RemoveGroupCommand extends AbstractSecurityDynamicConfigurationCommand {
    private static final String OPTION_NAME_GROUP_NAME = "group";

    /**
     * Adds a required group argument to the inherited options, so run reads its value without a
     * null check.
     */
    public Options getOptions() {
        Options options = super.getOptions();

        ArgumentOption groupNameOpt = new ArgumentOption(
                OPTION_NAME_GROUP_NAME, ConsoleMessageBundle.getMessage(
                JeusMessage_SecurityCommand_Description._533));
        groupNameOpt.setRequired(true);
        groupNameOpt.setArgName("group-name");
        options.addOption(groupNameOpt);

        return options;
    }

    /**
     * The command name itself, remove-group, serves as the security key.
     */
    public String getSecurity() {
        return getName();
    }

    public String[] getAliases() {
        return new String[] { "removegroup" };
    }

    public String getName() {
        return "remove-group";
    }

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._110);
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        // The domain stays null when the option is absent, and that null is passed on to
        // ConfigurationType and the error messages.
        String domainName = null;
        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }

        String groupName = cli.getOptionValue(OPTION_NAME_GROUP_NAME);

        try {
            final ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

            final ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts,
                    domainName);
            init(rootAccount);
            // The lock is taken before getEditingRootType, so reading, saving and activating all
            // happen under it. Whether the f option is present is passed as the lock call's flag.
            configMBean.tryLockExclusive(cli.hasOption("f"));

            try {
                AccountsType accounts;

                // Both a thrown exception and a null result below report the same message _501
                // with the domain name.
                try {
                    accounts = (AccountsType) configMBean.getEditingRootType(rootAccount);
                } catch (Exception e) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
                }

                if (accounts == null)
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));

                GroupType target = null;

                // Linear scan with exact, case-sensitive equals that stops at the first match, so
                // any later group with the same name is kept.
                for (GroupType groupType : accounts.getGroups().getGroup()) {
                    if (groupType.getName().equals(groupName)) {
                        target = groupType;
                        break;
                    }
                }

                if (target == null)
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._506, groupName));

                // The group is removed from the editing copy's list, which is the object saved
                // below.
                accounts.getGroups().getGroup().remove(target);
                
                Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
                results.put(rootAccount, accounts);
                
                // For group admins this records the change key groups.group.admins in the
                // inherited changeLists passed to saveRootTypes.
                addChanges("groups.group." + groupName);

                configMBean.saveRootTypes(results, changeLists);

                Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
                // Success needs a non-null map whose entry for rootAccount reports activated.
                // Anything else raises the generic _401 error.
                if (changeConfigResultMap != null
                        && changeConfigResultMap.get(rootAccount).getResult().isActivated()) {
                    result.setTemplate(SimpleMessageTemplate.class.getName());
                    result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._515, groupName));
                    return result;
                } else {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));
                }

            } catch (Exception e) {
                // Reached also by the CommandExceptions thrown above, so a failed lookup or
                // activation still calls cancel before rethrowing.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw e;
            }

        } catch (Exception e) {
            // Every failure, including an already formed CommandException, is wrapped in a new one
            // that keeps its message and cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }
    }
}
