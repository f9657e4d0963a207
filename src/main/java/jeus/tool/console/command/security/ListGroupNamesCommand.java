/*
 * Lists the group names held by the selected domain's subject management bean as a one-column
 * table rendered by TableTemplate, with one row per name. The remaining methods give the command's
 * name, aliases and help text.
 */
package jeus.tool.console.command.security;

import java.util.ArrayList;
import java.util.List;

import jeus.management.JeusManagementException;
import jeus.security.management.SubjectMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ListGroupNamesCommand extends AbstractSecurityCommand
{
    public Options getOptions()
    {
        // Adds nothing to the base class's options.
        Options options = super.getOptions();
        return options;
    }
    
    public String getSecurity()
    {
        return getName();
    }

    public String[] getAliases()
    {
        return new String[]{"listgroupnames", "getgroupnames"};
    }

    public String getName()
    {
        return "list-group-names";
    }
    
    public String getSimpleDescription()
    {
        return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._107);
    }

    public Result run(CommandLine cli, ConsoleContext context)
            throws CommandException
    {
        Result result = new Result();
        
        // Stays null when no domain option is given; the null is passed on to getSubjectMoMBean
        // and into message _501 if that lookup fails.
        String domainName = null;
        if (cli.hasOption("domain"))
            domainName = cli.getOptionValue("domain");

        try 
        {
            List<TabularData> tables = new ArrayList<TabularData>();
            // One column headed by display name _401; the table is added to the list before its
            // rows are filled, and the rows added later still appear in the result.
            TabularData tabularData = new TabularData();
            tabularData.setDisplayNames(new String[]{ConsoleMessageBundle
                    .getMessage(JeusMessage_CommandDisplayNames._401)});
            tables.add(tabularData);

            SubjectMoMBean subjectMoMBean;
            try {
                subjectMoMBean = getSubjectMoMBean(domainName);
            } catch (JeusManagementException jmxEx) {
                throw new CommandException(ConsoleMessageBundle
                        .getMessage(JeusMessage_SecurityCommands._501, domainName));
            }
            
            // One row per returned name in the bean's iteration order, using toString; an empty
            // collection yields a table with only the header.
            for(Object groupName : subjectMoMBean.getGroupNames())
                tabularData.addRow(new String[]{groupName.toString()});
            
            result.setData(tables);
            result.setTemplate(TableTemplate.class.getName());
        }
        catch (Exception e) 
        {
            // Failures, including the CommandException raised for the bean lookup, are printed and
            // rewrapped with the same message.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }
        
        return result;
    }
}
