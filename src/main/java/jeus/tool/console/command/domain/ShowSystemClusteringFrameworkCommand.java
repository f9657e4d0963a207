/*
 * Console command that reads the system clustering framework settings from the domain's XML
 * configuration model and returns them as one two-column name/value table. It takes no options;
 * run fetches the current domain model, builds a single TabularData with seven labelled rows and
 * wraps it in a Result, which the table template named by getTemplateName renders.
 */
package jeus.tool.console.command.domain;

import java.util.LinkedList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_SystemClusteringFrameworkCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.SystemClusteringFrameworkType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowSystemClusteringFrameworkCommand extends AbstractUtilCommand {
    @Override
    public int getDescriptionMsgNumber() {
        return JeusMessage_SystemClusteringFrameworkCommands._20;
    }

    @Override
    public Options getOptions() {
        // An empty Options object means the command accepts no flags or arguments.
        return new Options();
    }

    @Override
    public String getSecurity() {
        // The security key is the command's own name, so access checks use the same string that
        // getName returns.
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        List<TabularData> tables = new LinkedList<TabularData>();
        ConfigurationManager manager = ConfigurationManager.getInstance();
        // The configuration manager's domain model is cast to DomainType to reach the clustering
        // framework element.
        DomainType domainType = (DomainType) manager.getXmlDomainType();
        SystemClusteringFrameworkType scfType = domainType.getSystemClusteringFramework();

        TabularData table = new TabularData();
        table.setHeader(JeusMessage_SystemClusteringFrameworkCommands.Common_3);

        table.setDisplayNames(new int[]{JeusMessage_SystemClusteringFrameworkCommands.Common_1,
                JeusMessage_SystemClusteringFrameworkCommands.Common_2});
        table.setPrintColumn(false);
        // Each row pairs a localized label with the configured value, in the order shown: address,
        // port, transport kind, leader discovery timeout, failure detection timeout, then maximum
        // and minimum thread pool size.
        table.addRow(getMessage(JeusMessage_SystemClusteringFrameworkCommands._03), scfType.getTransportAddress());
        table.addRow(getMessage(JeusMessage_SystemClusteringFrameworkCommands._05), scfType.getTransportPort());
        table.addRow(getMessage(JeusMessage_SystemClusteringFrameworkCommands._07), scfType.getTransport().toString());
        table.addRow(getMessage(JeusMessage_SystemClusteringFrameworkCommands._09), scfType.getLeaderDiscoveryTimeout());
        table.addRow(getMessage(JeusMessage_SystemClusteringFrameworkCommands._11), scfType.getFailureDetectionTimeout());
        table.addRow(getMessage(JeusMessage_SystemClusteringFrameworkCommands._15), scfType.getMaxThreadPoolSize());
        table.addRow(getMessage(JeusMessage_SystemClusteringFrameworkCommands._17), scfType.getMinThreadPoolSize());
        tables.add(table);
        // The result carries a list even though only one table is built.
        result.setData(tables);
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"show-scf"};
    }

    @Override
    public String getName() {
        return "show-system-clustering-framework";
    }

    @Override
    public String getTemplateName() {
        // The template is selected by class name and expects the TabularData list set in run.
        return TableTemplate.class.getName();
    }
}
