/*
 * Console command that attaches domain data-source IDs to a named server, or to a server template,
 * or shows the server's current list when neither an ID list nor the all flag is given. getOptions
 * declares a required server option and a group holding the ids and all options. getOptionParser
 * supplies the DataSourceOptionParser that reads them, and process validates IDs, appends the
 * missing ones, runs the export-name check and returns a result with a changes query. Unlike the
 * cluster variant, rearrangeDataSourceIDList rebuilds the server's list in domain order after an
 * ID-list addition, and also after an all addition to an existing list.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DataSourcesType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class AddDataSourcesToServerCommand extends AddDataSourcesCommand {
    protected static final String OPTION_NAME_DATA_SOURCE_ID_LIST = "ids";
    protected static final String OPTION_NAME_ALL_DATA_SOURCES = "all";

    /**
     * OptionBuilder's static state is consumed by each create call, so every builder run must come
     * directly before its create. Because ids and all share one OptionGroup, commons-cli rejects
     * both together; omitting both leads to the show path.
     */
    @Override
    public Options getOptions(Options options) {
        // server name
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("server-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("name of server to which data sources are added");
        options.addOption(OptionBuilder.create("server"));

        OptionGroup optionGroup = new OptionGroup();

        // id-list
        OptionBuilder.withArgName("data-source-id-list");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("adds specified data sources to server ; separated by comma(,)");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID_LIST));

        // all
        OptionBuilder.withArgName("all-data-sources");
        OptionBuilder.withDescription("adds all data sources in domain to server");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_ALL_DATA_SOURCES));

        options.addOptionGroup(optionGroup);

        return options;
    }

    @Override
    protected DynamicConfigurationCommand.ConfigurationResultWrapper process(DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser, DomainType domain)
            throws CommandException {
        DataSourceOptionParser dataSourceOptionParser = (DataSourceOptionParser)optionParser;

        // The name is resolved against servers and server templates alike.
        ServerType server = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(dataSourceOptionParser.getServerName(), domain);

        // The result starts as an ADD with this command registered as its show command; the show
        // path later switches it to SHOW.
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        configResult.setAction(DynamicConfigurationCommand.Action.ADD);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_806, dataSourceOptionParser.getServerName()));
        configResult.addShowCommand(getName(), "server", dataSourceOptionParser.getServerName());

        if(!dataSourceOptionParser.getDataSourceIDList().isEmpty()) {
            //check validation
            List<String> allDataSourceIDList = getAllDataSourceIDList(domain);
            for(String dataSourceID : dataSourceOptionParser.getDataSourceIDList()) {
                if(!allDataSourceIDList.contains(dataSourceID)) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_802, dataSourceID));
                }
            }

            // Declared outside both branches so the export-name check and the reordering below can
            // use whichever list object is now attached.
            DataSourcesType dataSources;
            if (server.isSetDataSources()) {
                dataSources = server.getDataSources();

                for(String dataSourceID : dataSourceOptionParser.getDataSourceIDList()) {
                    // Only absent IDs are appended, so re-adding an ID that is already present is
                    // a no-op.
                    if(!dataSources.getDataSource().contains(dataSourceID)) {
                        dataSources.getDataSource().add(dataSourceID);
                    }
                }
            } else {
                dataSources = objectFactory.createDataSourcesType();
                server.setDataSources(dataSources);

                for(String dataSourceID : dataSourceOptionParser.getDataSourceIDList()) {
                    dataSources.getDataSource().add(dataSourceID);
                }
            }

            // Runs after the IDs are added, so the check covers the new members.
            checkExportNameDuplicatedInServer(domain, dataSourceOptionParser.getServerName());

            // The list is replaced by its domain-ordered form. With domain order [a, b, c] and a
            // server list of [c, a], the result is [a, c]; an ID not found in the domain is
            // dropped.
            dataSources.setDataSource(rearrangeDataSourceIDList(dataSources.getDataSource(), domain));

            configResult.addChangesQuery(QueryFactory.getDataSourcesInServer(dataSourceOptionParser.getServerName()));
            return configResult;
        }

        if (dataSourceOptionParser.isAll()) {
            if (server.isSetDataSources()) {
                DataSourcesType dataSources = server.getDataSources();

                // Missing domain IDs are appended in domain order, and then the whole list is
                // reordered because earlier entries may be out of domain order.
                for(String dataSourceID : getAllDataSourceIDList(domain)) {
                    if(!dataSources.getDataSource().contains(dataSourceID)) {
                        dataSources.getDataSource().add(dataSourceID);
                    }
                }

                dataSources.setDataSource(rearrangeDataSourceIDList(dataSources.getDataSource(), domain));
            } else {
                List<String> allDataSourceIDList = getAllDataSourceIDList(domain);
                // Only a server with no list yet rejects an empty domain; with an existing list,
                // an empty domain simply adds nothing.
                if(allDataSourceIDList.isEmpty()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_805, server.getName()));
                }

                DataSourcesType dataSources = objectFactory.createDataSourcesType();
                server.setDataSources(dataSources);

                // A new list is filled straight from getAllDataSourceIDList, so it is already in
                // domain order and is not reordered.
                for(String dataSourceID : allDataSourceIDList) {
                    dataSources.getDataSource().add(dataSourceID);
                }
            }

            checkExportNameDuplicatedInServer(domain, dataSourceOptionParser.getServerName());

            configResult.addChangesQuery(QueryFactory.getDataSourcesInServer(dataSourceOptionParser.getServerName()));
            return configResult;
        }

        // Neither option was given: the action becomes SHOW, and the map holds the current list
        // only when one is set.
        configResult.setAction(DynamicConfigurationCommand.Action.SHOW);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_803, dataSourceOptionParser.getServerName()));
        Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
        if(server.isSetDataSources()) {
            currentConfigurations.put(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_804), server.getDataSources().getDataSource());
        }
        configResult.setCurrentConfigs(currentConfigurations);
        return configResult;
    }

    @Override
    protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new DataSourceOptionParser(cli);
    }

    /**
     * Holds the parsed options; the name defaults to null, the list to empty and all to false, and
     * process tests that empty list to choose its branch.
     */
    protected class DataSourceOptionParser extends DynamicConfigurationCommand.DynamicConfigurationOptionParser {
        protected String serverName;
        protected List<String> dataSourceIDList = new ArrayList<String>();
        protected boolean all;

        protected DataSourceOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public DynamicConfigurationCommand.DynamicConfigurationOptionParser invoke() throws CommandException {
            super.invoke();

            if (cli.hasOption("server")) {
                this.serverName = cli.getOptionValue("server");
            }
            if (cli.hasOption(OPTION_NAME_DATA_SOURCE_ID_LIST)) {
                // The ids text becomes a list through the inherited getListOption.
                this.dataSourceIDList = getListOption(OPTION_NAME_DATA_SOURCE_ID_LIST);
            }
            if (cli.hasOption(OPTION_NAME_ALL_DATA_SOURCES)) {
                this.all = true;
            }

            validate();

            return this;
        }

        protected String getServerName() {
            return serverName;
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
     * Returns a new list on each call: database IDs, then cluster-ds IDs, in configuration order.
     * It is empty when resources or the data-source section are absent.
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

    /**
     * Walks the domain order and keeps each ID that the current list contains. The result is in
     * domain order, repeats only what the domain list repeats, and omits IDs the domain does not
     * define.
     */
    protected List<String> rearrangeDataSourceIDList(List<String> currentDataSourceIDList, DomainType domain) {
        List<String> allDataSourceIDList = getAllDataSourceIDList(domain);

        List<String> rearrangedDataSourceIDList = new ArrayList<String>();
        for(String dataSourceID : allDataSourceIDList) {
            if(currentDataSourceIDList.contains(dataSourceID)) {
                rearrangedDataSourceIDList.add(dataSourceID);
            }
        }
        return rearrangedDataSourceIDList;
    }

    @Override
    public String[] getAliases() {
        return new String[] {
            "adddstosvr"
        };
    }

    @Override
    public String getName() {
        // The command name is also the one registered through addShowCommand in process.
        return "add-data-sources-to-server";
    }

    @Override
    public String getSimpleDescription() {
        return "add data sources to server";
    }
}
