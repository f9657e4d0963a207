/*
 * Removes data source ids from a cluster's configuration, or shows the cluster's current data
 * sources when no removal is asked. The -cluster option selects the cluster, and either an id list
 * or the all flag says what to remove; process checks the request against the domain, edits the
 * cluster's data source list in place and returns a result wrapper with the change query or the
 * current settings.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class RemoveDataSourcesFromClusterCommand extends AddDataSourcesToClusterCommand {

    @Override
    public Options getOptions(Options options) {
        // cluster name
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("cluster-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("name of cluster from which data sources are removed");
        options.addOption(OptionBuilder.create("cluster"));

        OptionGroup optionGroup = new OptionGroup();

        // id-list
        OptionBuilder.withArgName("data-source-id-list");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("removes specified data sources from cluster ; separated by comma(,)");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID_LIST));

        // all
        OptionBuilder.withArgName("all-data-sources");
        OptionBuilder.withDescription("removes all data sources from cluster");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_ALL_DATA_SOURCES));

        options.addOptionGroup(optionGroup);

        return options;
    }

    @Override
    protected DynamicConfigurationCommand.ConfigurationResultWrapper process(DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser, DomainType domain) throws CommandException {
        DataSourceOptionParser dataSourceOptionParser = (DataSourceOptionParser)optionParser;

        ClusterType cluster = getClusterType(dataSourceOptionParser.getClusterName(), domain);
        if (cluster == null) {
            throw new CommandException(JeusMessage_ConnectionPoolCommands.AddDataSourcesToClusterCommand_901, dataSourceOptionParser.getClusterName());
        }

        // Starts as a removal result; the show branch later switches the action and name.
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        configResult.setAction(DynamicConfigurationCommand.Action.REMOVE);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.RemoveDataSourcesFromClusterCommand_951, dataSourceOptionParser.getClusterName()));
        configResult.addShowCommand(getName(), "cluster", dataSourceOptionParser.getClusterName());

        // Removal branch; a cluster with no data sources at all is an error here, even for the all
        // flag.
        if (!dataSourceOptionParser.getDataSourceIDList().isEmpty() || dataSourceOptionParser.isAll()) {
            if (!cluster.isSetDataSources()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.RemoveDataSourcesFromClusterCommand_952, cluster.getName()));
            }

            // Copies the parsed ids so the parser's own list is not changed by adding the
            // cluster's ids.
            List<String> dataSourceIDList = new ArrayList<String>(dataSourceOptionParser.getDataSourceIDList());
            if (dataSourceOptionParser.isAll()) {
                // With the all flag the cluster's current ids are copied in, so the removal below
                // empties the list.
                dataSourceIDList.addAll(cluster.getDataSources().getDataSource());
            }

            //check validation
            List<String> allDataSourceIDList = getAllDataSourceIDList(domain);
            // Every id must exist among the domain's data sources; the first unknown id stops the
            // command before anything is removed, so the domain stays unchanged.
            for (String dataSourceID : dataSourceIDList) {
                if (!allDataSourceIDList.contains(dataSourceID)) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_802, dataSourceID));
                }
            }

            // removeAll drops every occurrence of each listed id; a known id that is not in this
            // cluster is skipped without error.
            cluster.getDataSources().getDataSource().removeAll(dataSourceIDList);
            // An emptied list is replaced by null so the cluster keeps no empty data-sources
            // element; for example removing ds1 from {ds1} leaves the cluster with no data sources
            // set.
            if (cluster.getDataSources().getDataSource().isEmpty()) {
                cluster.setDataSources(null);
            }

            // The query names the cluster's data sources as the changed part of the configuration.
            configResult.addChangesQuery(QueryFactory.getDataSourcesInCluster(dataSourceOptionParser.getClusterName()));
            return configResult;
        }

        // Show branch: the action and name set above are replaced, and the current ids are listed
        // only when the cluster has data sources.
        configResult.setAction(DynamicConfigurationCommand.Action.SHOW);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToClusterCommand_902, dataSourceOptionParser.getClusterName()));
        Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
        if (cluster.isSetDataSources()) {
            currentConfigurations.put(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_804), cluster.getDataSources().getDataSource());
        }
        configResult.setCurrentConfigs(currentConfigurations);
        return configResult;
    }

    @Override
    public String[] getAliases() {
        return new String[] {
            "rmdsfromcluster"
        };
    }

    @Override
    public String getName() {
        return "remove-data-sources-from-cluster";
    }

    @Override
    public String getSimpleDescription() {
        return "remove data sources from all servers in cluster";
    }
}
