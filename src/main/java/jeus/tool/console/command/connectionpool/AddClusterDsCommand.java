/*
 * Adds a new cluster data source to the domain configuration, built from the options that
 * getOptions registers. process first makes sure the domain has a resources element with a data
 * source container, rejects an ID that a cluster data source already uses, then builds the entry
 * from defaults and the entered values. If any option was entered, the entry is appended and a
 * query and show command are recorded for the result. Otherwise nothing is added, and the existing
 * database and cluster data source IDs are returned for display.
 */
package jeus.tool.console.command.connectionpool;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DataSourceType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourcesType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AddClusterDsCommand extends ModifyClusterDsCommand {

    @SuppressWarnings({"AccessStaticViaInstance"})
    @Override
    public Options getOptions(Options options) {
        // Only the option definitions are registered here; when the values count as missing or
        // invalid is decided later in process.
        options.addOption(OptionBuilder.withArgName("data-source-id").hasArg()
                .withDescription("cluster data source ID of which configuration to add").withLongOpt("dataSourceID")
                .create("id"));
        options.addOption(OptionBuilder.withArgName("export-name").hasArg()
                .withDescription("JNDI export name of cluster data source").withLongOpt("exportName").create("en"));
        options.addOption(OptionBuilder.withArgName("data-source-selector").hasArg()
                .withDescription("fully-qualified-name of data-source-selector class")
                .withLongOpt("dataSourceSelector").create("dss"));
        options.addOption(OptionBuilder.withArgName("load-balance").hasArg()
                .withDescription("whether use load-balance or not").withLongOpt("loadBalance").create("lb"));
        options.addOption(OptionBuilder.withArgName("is-pre-conn").hasArg()
                .withDescription("whether create connections in advance or not").withLongOpt("isPreConn")
                .create("ipc"));
        options.addOption(OptionBuilder.withArgName("use-failback").hasArg()
                .withDescription("whether use failback or not").withLongOpt("useFailback").create("ufb"));
        options.addOption(OptionBuilder.withArgName("component-data-sources").hasArg()
                .withDescription("ID list of data sources composing cluster data source ; separated by comma(,)")
                .withLongOpt("componentDataSources").create("cds"));
        options.addOption(OptionBuilder.withArgName("ons-config").hasArg().withDescription
                ("ONS client configuration as follows ; " +
                        "nodes={ons-node1-host}:{port},{ons-node1-host}:{port}").withLongOpt("onsConfig").create("oc"));
        options.addOption(OptionBuilder.withArgName("data-source-affinity").hasArg()
                .withDescription("whether enable data source affinity or not ; " +
                        "effective only if the options ons-config and load-balance are enabled")
                .withLongOpt("dataSourceAffinity").create("dsa"));
        return options;
    }

    /**
     * The domainType passed in is changed in place: its resources and data source containers may
     * be created, and on the ADD path the new entry is appended to it.
     */
    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType)
            throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

        ModifyClusterDsOptionParser modifyClusterDsOptionParser =
                (ModifyClusterDsOptionParser) optionParser;

        // A null list means the resources element or its data source element is absent, so the
        // missing containers are created and the lookup is repeated; the loop below needs the list
        // to be non-null. The containers are created even when the command ends up only showing
        // data sources.
        List<ClusterDsType> clusterDsTypeList = getClusterDsTypeList(domainType);
        if (clusterDsTypeList == null) {
            if (domainType.isSetResources()) {
                ResourcesType resourcesType = domainType.getResources();
                if (!resourcesType.isSetDataSource()) {
                    // ResourcesType does not have DataSourceType
                    // but command will add a cluster data source.
                    DataSourceType dataSourceType = objectFactory.createDataSourceType();
                    resourcesType.setDataSource(dataSourceType);
                }
            } else {
                // DomainType does not have ResourcesType
                // but command will add a cluster data source.
                DataSourceType dataSourceType = objectFactory.createDataSourceType();
                ResourcesType resourcesType = objectFactory.createResourcesType();
                resourcesType.setDataSource(dataSourceType);
                domainType.setResources(resourcesType);
            }
            clusterDsTypeList = getClusterDsTypeList(domainType);
        }

        // IDs are compared with the entered ID as the argument to equals, so a null entered ID
        // matches nothing here and is only rejected further down.
        for (ClusterDsType clusterDsType : clusterDsTypeList) {
            if (clusterDsType.getDataSourceId().equals(modifyClusterDsOptionParser.getDataSourceID())) {
                throw new CommandException(ConsoleMessageBundle.getMessage(
                        JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_551,
                        modifyClusterDsOptionParser.getDataSourceID()));
            }
        }

        // Create cluster data source
        ClusterDsType clusterDsType = objectFactory.createClusterDsType();
        // Defaults are filled first, so the values from the entered options are set on top of
        // them.
        JEUSConfigurationRoot.getInstance().getDomainDescriptor().fillClusterDsTypeWithDefaultValues(clusterDsType);
        boolean optionEntered = fillClusterDsTypeWithSpecifiedValues(modifyClusterDsOptionParser, clusterDsType);
        // The config name is set before the required-field check, but the exception below replaces
        // the result, so nothing is added when the ID or component list is missing.
        if (optionEntered) {
            configResult.setAction(Action.ADD);
            configResult.setConfigName(ConsoleMessageBundle
                .getMessage(JeusMessage_ConnectionPoolCommands.AddClusterDsCommand_702,
                    modifyClusterDsOptionParser.getDataSourceID()));

            // An entered ID with an empty component list is rejected the same way as a missing ID;
            // for example "-id cds1" alone fails naming both "id" and "cds".
            if (modifyClusterDsOptionParser.getDataSourceID() == null || modifyClusterDsOptionParser
                    .getComponentDataSources() == null || modifyClusterDsOptionParser.getComponentDataSources()
                    .isEmpty()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(
                        JeusMessage_ConnectionPoolCommands.AddClusterDsCommand_701, "id", "cds"));
            }

            // The getResources().getDataSource() chain is non-null here because the container
            // setup at the start of process ensures both elements exist.
            domainType.getResources().getDataSource().getClusterDs().add(clusterDsType);
            configResult.addChangesQuery(QueryFactory.getClusterDsList());
            configResult.addShowCommand(getName());
        } else {
            // With no option entered the command acts as a listing of what is already configured,
            // so the user can see the IDs in use.
            configResult.setAction(Action.SHOW);
            configResult.setConfigName(ConsoleMessageBundle
                .getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_555));

            // A LinkedHashMap keeps the order of insertion: database IDs come first, then cluster
            // data source IDs, each in configuration order. If a database and a cluster data
            // source share an ID, the later message replaces the value but the key keeps its first
            // position.
            Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
            fillCurrentDataSourceConfiguration(currentConfigurations, domainType);
            configResult.setCurrentConfigs(currentConfigurations);
        }

        return configResult;
    }

    private void
    fillCurrentDataSourceConfiguration(Map<String, Object> currentConfigurations, DomainType domainType) {
        if (domainType.isSetResources() && domainType.getResources().isSetDataSource()) {
            if (domainType.getResources().getDataSource().isSetDatabase()) {
                for (DatabaseType databaseType : domainType.getResources().getDataSource().getDatabase()) {
                    currentConfigurations.put(databaseType.getDataSourceId(),
                            ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_553));
                }
            }

            if (domainType.getResources().getDataSource().isSetClusterDs()) {
                for (ClusterDsType clusterDsType : domainType.getResources().getDataSource().getClusterDs()) {
                    currentConfigurations.put(clusterDsType.getDataSourceId(),
                            ConsoleMessageBundle
                                    .getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_554));
                }
            }
        }
    }

    /**
     * Returns null rather than an empty list so process can tell "containers missing" apart from
     * "no cluster data sources yet".
     */
    private List<ClusterDsType> getClusterDsTypeList(DomainType domainType) {
        if (domainType.isSetResources() && domainType.getResources().isSetDataSource()) {
            return domainType.getResources().getDataSource().getClusterDs();
        }
        return null;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"addcds"};
    }

    @Override
    public String getName() {
        return "add-cluster-data-source";
    }

    @Override
    public String getSimpleDescription() {
        return "add cluster data source configuration";
    }
}
