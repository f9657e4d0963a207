/*
 * Sets a user's expiry time through the selected domain's subject management bean. getOptions
 * declares a required user option and five optional time-field options. run fills any field not
 * given from the current clock and joins the five fields into one string. It then replaces the
 * user's expiry credential factories with a single new one and reports the fields it used.
 */
package jeus.tool.console.command.security;

import java.text.SimpleDateFormat;
import java.util.Date;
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
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ExpireUserCommand extends AbstractSecurityCommand
{
    private static final String OPTION_NAME_USER_NAME = "user";
    private static final String OPTION_NAME_EXPIRY_YEAR = "year";
    private static final String OPTION_NAME_EXPIRY_MONTH = "month";
    private static final String OPTION_NAME_EXPIRY_DAY = "day";
    private static final String OPTION_NAME_EXPIRY_HOUR = "hour";
    private static final String OPTION_NAME_EXPIRY_MINUTE = "minute";

    public Options getOptions()
    {
        Options options = super.getOptions();

        ArgumentOption userOption = new ArgumentOption(OPTION_NAME_USER_NAME, ConsoleMessageBundle
                .getMessage(JeusMessage_SecurityCommand_Description._534));
        // Marked required, so run reads the user name below with no null check of its own.
        userOption.setRequired(true);
        userOption.setArgName("user-name");
        options.addOption(userOption);

        // OptionBuilder holds its settings in static state until create() consumes them, so the
        // withArgName, hasArg and withDescription calls for one option must stay together,
        // directly before that option's create call; interleaving them would mix settings across
        // options.
        OptionBuilder.withArgName(OPTION_NAME_EXPIRY_YEAR);
        OptionBuilder.hasArg();
        OptionBuilder
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._554));
        options.addOption(OptionBuilder.create(OPTION_NAME_EXPIRY_YEAR));

        OptionBuilder.withArgName(OPTION_NAME_EXPIRY_MONTH);
        OptionBuilder.hasArg();
        OptionBuilder
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._555));
        options.addOption(OptionBuilder.create(OPTION_NAME_EXPIRY_MONTH));

        OptionBuilder.withArgName(OPTION_NAME_EXPIRY_DAY);
        OptionBuilder.hasArg();
        OptionBuilder
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._556));
        options.addOption(OptionBuilder.create(OPTION_NAME_EXPIRY_DAY));

        OptionBuilder.withArgName(OPTION_NAME_EXPIRY_HOUR);
        OptionBuilder.hasArg();
        OptionBuilder
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._557));
        options.addOption(OptionBuilder.create(OPTION_NAME_EXPIRY_HOUR));

        OptionBuilder.withArgName(OPTION_NAME_EXPIRY_MINUTE);
        OptionBuilder.hasArg();
        OptionBuilder
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._558));
        options.addOption(OptionBuilder.create(OPTION_NAME_EXPIRY_MINUTE));

        return options;
    }

    /**
     * Reuses the command name, so changing getName also changes this value.
     */
    public String getSecurity()
    {
        return getName();
    }

    public Result run(CommandLine cli, ConsoleContext context)
            throws CommandException
    {
        Result result = new Result();
        
        String domainName = null;
        // All five defaults come from this one Date, so they describe the same instant in the
        // JVM's default time zone; separate Date objects could fall on either side of a minute or
        // hour boundary.
        Date date = new Date();
        String year = new SimpleDateFormat("yyyy").format(date);
        String month = new SimpleDateFormat("MM").format(date);
        String day = new SimpleDateFormat("dd").format(date);
        String hour = new SimpleDateFormat("HH").format(date);
        String minute = new SimpleDateFormat("mm").format(date);

        if (cli.hasOption("domain"))
        {
            domainName = cli.getOptionValue("domain");
        }
        
        // Option values replace the defaults exactly as typed, with no range or format check:
        // given only -hour 9, hour becomes "9" while the other four keep their zero-padded current
        // values such as "05".
        if(cli.getOptionValue(OPTION_NAME_EXPIRY_YEAR) != null)
            year = cli.getOptionValue(OPTION_NAME_EXPIRY_YEAR);
        if(cli.getOptionValue(OPTION_NAME_EXPIRY_MONTH) != null)
            month = cli.getOptionValue(OPTION_NAME_EXPIRY_MONTH);
        if(cli.getOptionValue(OPTION_NAME_EXPIRY_DAY) != null)
            day = cli.getOptionValue(OPTION_NAME_EXPIRY_DAY);
        if(cli.getOptionValue(OPTION_NAME_EXPIRY_HOUR) != null)
            hour = cli.getOptionValue(OPTION_NAME_EXPIRY_HOUR);
        if(cli.getOptionValue(OPTION_NAME_EXPIRY_MINUTE) != null)
            minute = cli.getOptionValue(OPTION_NAME_EXPIRY_MINUTE);
        
        String userName = cli.getOptionValue(OPTION_NAME_USER_NAME);
        // Fields are joined with single spaces in year, month, day, hour, minute order, and this
        // string is the only input handed to ExpiryTimeFactory.
        String expiryTime = year + " " + month + " " + day + " " + hour + " " + minute;

        try {
            SubjectMoMBean subjectMoMBean;
            try {
                subjectMoMBean = getSubjectMoMBean(domainName);
            } catch (JeusManagementException jmxEx) {
                // This CommandException is itself caught by the outer catch below, printed, and
                // wrapped again with the same message.
                throw new CommandException(ConsoleMessageBundle
                        .getMessage(JeusMessage_SecurityCommands._501, domainName));
            }
            
            Subject sub = subjectMoMBean.getSubject(userName);
            Set credentialFactories = sub.getCredentialFactories();
            // Keeps only the user's current factories that SetUtil.getMembers selects for
            // ExpiryTimeFactory.class from the full factory set.
            Set<CredentialFactory> expiryTimeFactories = SetUtil.getMembers(ExpiryTimeFactory.class, credentialFactories);
            
            // Removal runs before the add: first a subject holding just the user's existing expiry
            // factories goes to removeSubject, then a subject holding only the new factory goes to
            // addSubject.
            Subject tempSub = Subject.makeSubject(userName);
            tempSub.getCredentialFactories().addAll(expiryTimeFactories);
            subjectMoMBean.removeSubject(tempSub);
            
            Subject newSub = Subject.makeSubject(userName);
            newSub.getCredentialFactories().add(new ExpiryTimeFactory(expiryTime));
            subjectMoMBean.addSubject(newSub);
            
            result.setTemplate(SimpleMessageTemplate.class.getName());
            // Reports the five field strings as used, so fields that were not given show the
            // current-time values.
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._545, userName, year, month, day, hour, minute));
        }
        catch (Exception e)
        {
            // Any exception from the lookup, removal or addition is printed to standard error and
            // rethrown as a CommandException that keeps its message and cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }
        return result;
    }

    public String[] getAliases()
    {
        return new String[] { "expireuser", "exuser" };
    }

    public String getName()
    {
        return "expire-user";
    }

    public String getSimpleDescription()
    {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._126);
    }
}
