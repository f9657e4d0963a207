/*
 * Shows the clusters of the domain configuration as one table, with one row per cluster. Each row
 * holds the cluster name, its member servers, its MEJB and class FTP settings, and whether any
 * member is currently alive. Liveness is taken from the group management service's runtime
 * membership, not from the configuration. The optional cluster option limits the table to that one
 * cluster; without it every configured cluster is listed.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ListClustersCommand extends ShowConfigurationCommand {
    @Override
    public String getName() {
        return "list-clusters";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._214);
    }

    /**
     * Only the cluster argument option is offered; no other options are added here.
     */
    @Override
    public Options getOptions() {
        Options options = new Options();
        options.addOption(createClusterArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._871)));
        return options;
    }

    @Override
    public AbstractCommand.OptionParser getOptionParser(CommandLine cli) {
        return new ListClusterOptionParser(cli);
    }

    @Override
    protected Result process(AbstractCommand.OptionParser optionParser, DomainType domainType) throws CommandException {
        final Result result = new Result();
        final TabularData table = new TabularData();
        result.setTable(table);
        table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._151));
        table.setDisplayNames(new String[] {
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._152),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._153),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._126),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._127),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._154),
        });

        // The cast holds because `getOptionParser` always creates a `ListClusterOptionParser`.
        for (final String clusterName : getTargetClusterList((ListClusterOptionParser) optionParser, domainType)) {
            final List<String> serverList = findServerNamesInCluster(domainType,clusterName);
            final ClusterType clusterType = findClusterType(clusterName,domainType);
            // Liveness comes from the cluster's current runtime membership. The last column is
            // true as soon as at least one member is alive and false when none are.
            Set<String> aliveMembersInCluster = JEUSGroupManagementService.getClusterSCFContext(clusterName).getCurrentAliveMemberNames();
            table.addRow(clusterName, ConsoleUtil.toString(serverList), clusterType.getUseMEJB(), clusterType.getClassFtp(), !(aliveMembersInCluster.isEmpty()));
        }

        return result;
    }

    /**
     * A null cluster name selects all cluster names in the domain. A given name is used as the
     * only entry and is not checked against the domain here.
     */
    private List<String> getTargetClusterList(final ListClusterOptionParser optionParser, final DomainType domainType) {
        List<String> clusterList = new ArrayList<String>();
        String targetClusterName = optionParser.getClusterName();
        if (targetClusterName == null) {
            clusterList = getClusterNameList(domainType);
        }
        else {
            clusterList.add(targetClusterName);
        }
        return clusterList;
    }

    /**
     * `clusterName` stays null when the "cluster" option is absent, and that selects every cluster
     * in `getTargetClusterList`.
     */
    protected class ListClusterOptionParser extends AbstractCommand.OptionParser {
        protected String clusterName;

        protected ListClusterOptionParser(CommandLine cli) {
            super(cli);
        }

        public String getClusterName() {
            return clusterName;
        }

        @Override
        public ListClusterOptionParser invoke() throws CommandException {
            if (cli.hasOption("cluster")) {
                clusterName = cli.getOptionValue("cluster");
            }
            return this;
        }
    }
}
