/*
 * Reports whether a user belongs to a group by asking the domain's subject management MBean at
 * runtime. The configuration is never read or locked, so the command changes nothing. The run
 * method resolves the MBean for the optional domain, calls its membership check with the user name
 * wrapped as a principal, and sets one of two messages depending on the answer.
 */
package jeus.tool.console.command.security;

import jeus.management.JeusManagementException;
import jeus.security.management.SubjectMoMBean;
import jeus.security.resource.PrincipalImpl;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class CheckGroupMemberCommand extends AbstractSecurityCommand{

    private final static String OPTION_NAME_GROUP_NAME = "group";
    private final static String OPTION_NAME_USER_NAME = "user";
    
    /**
     * Both options are required, so parsing fails when the group or the user is missing.
     */
    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        ArgumentOption groupNameOption = new ArgumentOption(OPTION_NAME_GROUP_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._533));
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
        return new String[] { "checkgroupmember", "ismember" };
    }

    @Override
    public String getName() {
        return "check-group-member";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._106);
    }

    /**
     * Checks whether the passed user is a member of the given group.
     * <br>
     * <ol>
     * <li>Checks the parameter.</li>
     * <li>Retrieves the SubjectMoMBean.</li>
     * </ol>
     */
    @Override
    public Result run(CommandLine commandLine, ConsoleContext consoleContext) throws CommandException {
        Result result = new Result();

        // When -domain is absent, a null domain is passed to the MBean lookup.
        String domainName = null;
        if(commandLine.hasOption("domain")){
            domainName = commandLine.getOptionValue("domain");
        }
        String groupName = commandLine.getOptionValue(OPTION_NAME_GROUP_NAME);
        String userName = commandLine.getOptionValue(OPTION_NAME_USER_NAME);

        try {
        	SubjectMoMBean subjectMoMBean;
			try {
				// A management error during the lookup is reported as _501 with the domain name
				// instead of the raw exception.
				subjectMoMBean = getSubjectMoMBean(domainName);
			} catch (JeusManagementException jmxEx) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
			}
        	// The user name is wrapped as a PrincipalImpl, because the check takes a principal
        	// rather than a plain name.
        	Boolean isMember = subjectMoMBean.isMember(groupName, new PrincipalImpl(userName));
        	result.setTemplate(SimpleMessageTemplate.class.getName());
        	
        	// Both outcomes are normal results: _512 for a member and _513 otherwise, each filled
        	// with the user and group names.
        	if (isMember.booleanValue()) {
                result.setMessage(
                        ConsoleMessageBundle
                                .getMessage(JeusMessage_SecurityCommands._512, new String[] { userName, groupName }));
            }else{
            	result.setMessage(
                        ConsoleMessageBundle
                                .getMessage(JeusMessage_SecurityCommands._513, new String[] { userName, groupName }));
            }
		} catch (Exception e) {
            // Any failure, including the _501 error, is wrapped in a new CommandException with the
            // original message.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
		}

        return result;
    }

}
