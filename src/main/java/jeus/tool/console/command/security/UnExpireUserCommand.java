/*
 * Clears the expiry state of one user account from the console. run reads the optional domain and
 * the required user name, gets the security management bean for that domain, and looks up the
 * user's subject. It picks out only the subject's ExpiryTimeFactory credential factories and
 * passes removeSubject a temporary subject that holds just those factories. getOptions adds the
 * user option on top of the base options, and getSecurity reuses the command name.
 */
package jeus.tool.console.command.security;

import java.util.Set;

import jeus.management.JeusManagementException;
import jeus.security.base.CredentialFactory;
import jeus.security.base.Subject;
import jeus.security.management.SubjectMoMBean;
import jeus.security.resource.ExpiryTimeFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.collections.SetUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class UnExpireUserCommand extends AbstractSecurityCommand {
    /**
     * Key of the required option that names the user whose expiry credentials are cleared.
     */
    private static final String OPTION_NAME_USER_NAME = "user";

    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        // userName option
        Option userName = new ArgumentOption(OPTION_NAME_USER_NAME, ConsoleMessageBundle
                .getMessage(JeusMessage_SecurityCommand_Description._534));
        userName.setRequired(true);
        userName.setArgName("user-name");
        options.addOption(userName);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        // Stays null when no domain option is given; that null is then passed both to
        // getSubjectMoMBean and to the error message below.
        String domainName = null;
        if (cli.hasOption("domain")) {
            domainName = cli.getOptionValue("domain");
        }
        String userName = cli.getOptionValue(OPTION_NAME_USER_NAME);

        try {
            SubjectMoMBean subjectMoMBean;
            try {
                subjectMoMBean = getSubjectMoMBean(domainName);
            } catch (JeusManagementException jmxEx) {
                // A failed bean lookup is reported with the domain message 501 rather than the
                // management exception's own text.
                throw new CommandException(
                        ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
            }

            // remove only the expiry time credentials of the user
            Subject sub = subjectMoMBean.getSubject(userName);
            // Only factories of class ExpiryTimeFactory are taken from the user's current set, so
            // a user with no expiry factory gives an empty set and the removal below carries no
            // credentials.
            Set<CredentialFactory> expiryTimeFactories = SetUtil.getMembers(ExpiryTimeFactory.class, sub
                    .getCredentialFactories());
            // A new subject with the same user name is built instead of reusing sub, so
            // removeSubject receives only the selected expiry factories and none of the user's
            // other credentials.
            Subject tempSub = Subject.makeSubject(userName);
            tempSub.getCredentialFactories().addAll(expiryTimeFactories);
            subjectMoMBean.removeSubject(tempSub);

            result.setTemplate(SimpleMessageTemplate.class.getName());
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._546, userName));

            return result;
        } catch (Exception e) {
            // Every failure, including the CommandException thrown above, is printed and then
            // rewrapped as a new CommandException with the original message and cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }
    }

    @Override
    public String[] getAliases() {
        return new String[]{"unexpireuser", "unexuser"}; 
    }

    @Override
    public String getName() {
        return "unexpire-user"; 
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._127);
    }
}
