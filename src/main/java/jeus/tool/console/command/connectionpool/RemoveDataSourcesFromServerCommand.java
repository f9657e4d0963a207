/*
 * Removes data source ids from a server's configuration, or shows the server's current data
 * sources when no removal is asked. The -server option selects the server, and either an id list
 * or the all flag says what to remove; process validates the ids against the domain, edits the
 * server's data source list in place and returns a result wrapper with the change query or the
 * current settings.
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
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class RemoveDataSourcesFromServerCommand extends AddDataSourcesToServerCommand {

    @Override
    public Options getOptions(Options options) {
        // server name
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("server-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("name of server from which data sources are removed");
        options.addOption(OptionBuilder.create("server"));

        OptionGroup optionGroup = new OptionGroup();

        // id-list
        OptionBuilder.withArgName("data-source-id-list");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("removes specified data sources from server ; separated by comma(,)");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID_LIST));

        // all
        OptionBuilder.withArgName("all-data-sources");
        OptionBuilder.withDescription("removes all data sources from server");
        optionGroup.addOption(OptionBuilder.create(OPTION_NAME_ALL_DATA_SOURCES));

        options.addOptionGroup(optionGroup);

        return options;
    }

    @Override
    protected DynamicConfigurationCommand.ConfigurationResultWrapper process(DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser, DomainType domain) throws CommandException {
        DataSourceOptionParser dataSourceOptionParser = (DataSourceOptionParser)optionParser;

        // The server is looked up by name through the shared configuration helper, which also
        // takes server templates into account.
        ServerType server = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(dataSourceOptionParser.getServerName(), domain);

        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        configResult.setAction(DynamicConfigurationCommand.Action.REMOVE);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.RemoveDataSourcesFromServerCommand_851, dataSourceOptionParser.getServerName()));
        configResult.addShowCommand(getName(), "server", dataSourceOptionParser.getServerName());

        // Removal branch; a server with no data sources at all is an error here, even for the all
        // flag.
        if (!dataSourceOptionParser.getDataSourceIDList().isEmpty() || dataSourceOptionParser.isAll()) {
            if (!server.isSetDataSources()) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.RemoveDataSourcesFromServerCommand_852, server.getName()));
            }

            // Copies the parsed ids so the parser's own list is not changed by adding the server's
            // ids.
            List<String> dataSourceIDList = new ArrayList<String>(dataSourceOptionParser.getDataSourceIDList());
            if (dataSourceOptionParser.isAll()) {
                // With the all flag the server's current ids are added, so the removal below
                // empties its list.
                dataSourceIDList.addAll(server.getDataSources().getDataSource());
            }

            //check validation
            List<String> allDataSourceIDList = getAllDataSourceIDList(domain);
            // Every id must exist among the domain's data sources; the first unknown id stops the
            // command before anything is removed.
            for (String dataSourceID : dataSourceIDList) {
                if (!allDataSourceIDList.contains(dataSourceID)) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_802, dataSourceID));
                }
            }

            // Drops every occurrence of each listed id; a known id that the server does not list
            // is skipped without error.
            server.getDataSources().getDataSource().removeAll(dataSourceIDList);
            // An emptied list is replaced by null so no empty data-sources element is kept;
            // removing ds1 and ds2 from {ds1, ds2} leaves none set.
            if (server.getDataSources().getDataSource().isEmpty()) {
                server.setDataSources(null);
            }

            // The query names the server's data sources as the changed part of the configuration.
            configResult.addChangesQuery(QueryFactory.getDataSourcesInServer(dataSourceOptionParser.getServerName()));
            return configResult;
        }

        // Show branch: the action becomes SHOW, and current ids are listed only when the server
        // has data sources.
        configResult.setAction(DynamicConfigurationCommand.Action.SHOW);
        configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_803, dataSourceOptionParser.getServerName()));
        Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
        if (server.isSetDataSources()) {
            currentConfigurations.put(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_804), server.getDataSources().getDataSource());
        }
        configResult.setCurrentConfigs(currentConfigurations);
        return configResult;
    }

    @Override
    public String[] getAliases() {
        return new String[] {
            "rmdsfromsvr"
        };
    }

    @Override
    public String getName() {
        return "remove-data-sources-from-server";
    }

    @Override
    public String getSimpleDescription() {
        return "remove data sources from server";
    }
}
