/*
 * Console command that attaches domain data-source IDs to a named cluster in the domain
 * configuration, or shows the cluster's current list when neither an ID list nor the all flag is
 * given. getOptions declares a required cluster option and a group holding the ids and all
 * options. getOptionParser supplies the DataSourceOptionParser whose invoke reads them. process
 * then looks up the cluster, checks requested IDs against getAllDataSourceIDList, appends the
 * missing ones, runs the export-name check and returns a result carrying a changes query. A
 * non-empty ID list takes precedence over the all flag; with neither, the result is turned into a
 * SHOW.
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
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DataSourcesType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class AddDataSourcesToClusterCommand extends AddDataSourcesCommand {
    /**
     * Option names shared by getOptions and the parser, so both must use these constants to stay
     * in step.
     */
    protected static final String OPTION_NAME_DATA_SOURCE_ID_LIST = "ids";
    protected static final String OPTION_NAME_ALL_DATA_SOURCES = "all";

    /**
     * OptionBuilder keeps static state that create() consumes, so each withArgName, hasArg and
     * withDescription run must come directly before its own create call. Putting ids and all into
     * one OptionGroup makes commons-cli reject a command line that names both. Neither option is
     * required, and leaving both out leads to the show path in process.
     */
    @Override
    public Options getOptions(Options options) {
        // cluster name
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("cluster-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("name of cluster to which data sources are added");
        options.addOption(OptionBuilder.create("cluster"));

        OptionGroup optionGroup = new OptionGroup();

        // id-list
        OptionBuilder.withArgName("data-source-id-list");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("adds specified data sources to cluster ; separated by comma(,)");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID_LIST));

        // all
        OptionBuilder.withArgName("all-data-sources");
        OptionBuilder.withDescription("adds all data sources in domain to cluster");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_ALL_DATA_SOURCES));

        options.addOptionGroup(optionGroup);

        return options;
    }

    @Override
    protected DynamicConfigurationCommand.ConfigurationResultWrapper process(DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser, DomainType domain) throws CommandException {
        // The cast relies on getOptionParser having produced this command's
        // DataSourceOptionParser.
        DataSourceOptionParser dataSourceOptionParser = (DataSourceOptionParser)optionParser;

        ClusterType cluster = getClusterType(dataSourceOptionParser.getClusterName(), domain);
        // An unknown cluster name aborts before anything in the domain is changed.
        if (cluster == null) {
            throw new CommandException(JeusMessage_ConnectionPoolCommands.AddDataSourcesToClusterCommand_901, dataSourceOptionParser.getClusterName());
        }

        // The result starts as an ADD and registers this command with the cluster option as its
        // show command; the show path below overwrites the action and name.
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        configResult.setAction(DynamicConfigurationCommand.Action.ADD);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToClusterCommand_904, dataSourceOptionParser.getClusterName()));
        configResult.addShowCommand(getName(), "cluster", dataSourceOptionParser.getClusterName());

        if(!dataSourceOptionParser.getDataSourceIDList().isEmpty()) {
            //check validation
            List<String> allDataSourceIDList = getAllDataSourceIDList(domain);
            for(String dataSourceID : dataSourceOptionParser.getDataSourceIDList()) {
                if(!allDataSourceIDList.contains(dataSourceID)) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_802, dataSourceID));
                }
            }
            // With an existing list only absent IDs are appended, so adding ds1 to [ds1] leaves
            // [ds1].
            if (cluster.isSetDataSources()) {
                DataSourcesType dataSources = cluster.getDataSources();

                for(String dataSourceID : dataSourceOptionParser.getDataSourceIDList()) {
                    if(!dataSources.getDataSource().contains(dataSourceID)) {
                        dataSources.getDataSource().add(dataSourceID);
                    }
                }
            } else {
                // A cluster without a list gets a new DataSourcesType, filled with the requested
                // IDs in the order given.
                DataSourcesType dataSources = objectFactory.createDataSourcesType();
                cluster.setDataSources(dataSources);

                for(String dataSourceID : dataSourceOptionParser.getDataSourceIDList()) {
                    dataSources.getDataSource().add(dataSourceID);
                }
            }

            // Runs after the list is updated so the check sees the newly added IDs.
            checkExportNameDuplicatedInCluster(domain, dataSourceOptionParser.getClusterName());

            configResult.addChangesQuery(QueryFactory.getDataSourcesInCluster(dataSourceOptionParser.getClusterName()));
            return configResult;
        }

        // With an existing list, domain IDs not yet present are appended in domain order; an empty
        // domain adds nothing here and raises no error.
        if (dataSourceOptionParser.isAll()) {
            if (cluster.isSetDataSources()) {
                DataSourcesType dataSources = cluster.getDataSources();

                for(String dataSourceID : getAllDataSourceIDList(domain)) {
                    if(!dataSources.getDataSource().contains(dataSourceID)) {
                        dataSources.getDataSource().add(dataSourceID);
                    }
                }
            } else {
                List<String> allDataSourceIDList = getAllDataSourceIDList(domain);
                // Only a cluster with no list yet rejects an empty domain, rather than attaching
                // an empty DataSourcesType.
                if(allDataSourceIDList.isEmpty()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToClusterCommand_903, cluster.getName()));
                }

                DataSourcesType dataSources = objectFactory.createDataSourcesType();
                cluster.setDataSources(dataSources);

                for(String dataSourceID : getAllDataSourceIDList(domain)) {
                    dataSources.getDataSource().add(dataSourceID);
                }
            }
            checkExportNameDuplicatedInCluster(domain, dataSourceOptionParser.getClusterName());
            configResult.addChangesQuery(QueryFactory.getDataSourcesInCluster(dataSourceOptionParser.getClusterName()));
            return configResult;
        }

        // Neither option was given: the action becomes SHOW, and the current list goes into the
        // map only when one is set, so the map is empty otherwise.
        configResult.setAction(DynamicConfigurationCommand.Action.SHOW);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToClusterCommand_902, dataSourceOptionParser.getClusterName()));
        Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
        if(cluster.isSetDataSources()) {
            currentConfigurations.put(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_804), cluster.getDataSources().getDataSource());
        }
        configResult.setCurrentConfigs(currentConfigurations);
        return configResult;
    }

    @Override
    protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new DataSourceOptionParser(cli);
    }

    /**
     * Holds the parsed options; until invoke runs, the name is null, the list is empty and all is
     * false, and process tests that empty list to choose its branch.
     */
    protected class DataSourceOptionParser extends DynamicConfigurationCommand.DynamicConfigurationOptionParser {
        protected String clusterName;
        protected List<String> dataSourceIDList = new ArrayList<String>();
        protected boolean all;

        protected DataSourceOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public DynamicConfigurationCommand.DynamicConfigurationOptionParser invoke() throws CommandException {
            // The inherited parsing runs first, then this command's own options are read from the
            // same CommandLine.
            super.invoke();

            if (cli.hasOption("cluster")) {
                this.clusterName = cli.getOptionValue("cluster");
            }
            if (cli.hasOption(OPTION_NAME_DATA_SOURCE_ID_LIST)) {
                // The option text becomes a list through the inherited getListOption.
                this.dataSourceIDList = getListOption(OPTION_NAME_DATA_SOURCE_ID_LIST);
            }
            if (cli.hasOption(OPTION_NAME_ALL_DATA_SOURCES)) {
                this.all = true;
            }

            validate();

            return this;
        }

        protected String getClusterName() {
            return clusterName;
        }

        protected List<String> getDataSourceIDList() {
            return dataSourceIDList;
        }

        protected boolean isAll() {
            return all;
        }

        private void validate() throws CommandException {

        }
    }

    /**
     * Builds a new list on each call: database IDs first, then cluster-ds IDs, each in
     * configuration order. It is empty when the domain has no resources or no data-source section.
     */
    protected List<String> getAllDataSourceIDList(DomainType domain) {
        List<String> allDataSourceIDList = new ArrayList<String>();
        if(domain.isSetResources() && domain.getResources().isSetDataSource()) {
            if(domain.getResources().getDataSource().isSetDatabase()) {
                for(DatabaseType database : domain.getResources().getDataSource().getDatabase()) {
                    allDataSourceIDList.add(database.getDataSourceId());
                }
            }
            if(domain.getResources().getDataSource().isSetClusterDs()) {
                for(ClusterDsType clusterDs : domain.getResources().getDataSource().getClusterDs()) {
                    allDataSourceIDList.add(clusterDs.getDataSourceId());
                }
            }
        }
        return allDataSourceIDList;
    }

    @Override
    public String[] getAliases() {
        return new String[] {
            "adddstocluster"
        };
    }

    @Override
    public String getName() {
        // The command name is also passed to addShowCommand in process.
        return "add-data-sources-to-cluster";
    }

    @Override
    public String getSimpleDescription() {
        return "add data sources to all servers in cluster";
    }
}
