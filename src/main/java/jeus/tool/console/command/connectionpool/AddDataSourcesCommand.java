/*
 * Checks that the data sources visible to a server, or to each server of a cluster, do not share a
 * JNDI export name. checkExportNameDuplicatedInServer gathers the data source IDs listed on the
 * server's cluster and on the server or template itself. It resolves each ID to an export name
 * through the database entries, then the cluster data source entries, and groups the IDs by name.
 * Any name held by more than one ID is reported in a CommandException.
 * checkExportNameDuplicatedInCluster runs that check for each static member and for the dynamic
 * server template, and joins every failure into one exception. The lookup helpers scan the domain
 * configuration and return the first match or null.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeus.service.descriptor.DynamicServerUtil;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;

public class AddDataSourcesCommand extends DynamicConfigurationCommand
{
    public void checkExportNameDuplicatedInServer(DomainType domainType, String serverName) throws CommandException
    {
        // A set is used so an ID listed by both the cluster and the server is counted once and is
        // not reported as clashing with itself.
        Set<String> dataSourceIDSetInServer = new HashSet<String>();

        ClusterType clusterType = getClusterTypeOfServer(serverName, domainType);
        if (clusterType != null && clusterType.isSetDataSources())
        {
            dataSourceIDSetInServer.addAll(clusterType.getDataSources().getDataSource());
        }

        ServerType serverType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(serverName, domainType);
        if (serverType != null && serverType.isSetDataSources())
        {
            dataSourceIDSetInServer.addAll(serverType.getDataSources().getDataSource());
        }

        Map<String, List<String>> exportNameToDataSourceIDListMap = new HashMap<String, List<String>>();
        for (String dataSourceID : dataSourceIDSetInServer)
        {
            String exportName = null;
            // Database entries are looked up before cluster data sources, so an ID present in both
            // takes the database's export name. IDs found in neither, or whose export name is
            // null, are left out of the grouping.
            DatabaseType databaseType = getDatabaseType(dataSourceID, domainType);
            if (databaseType != null)
                exportName = databaseType.getExportName();
            else
            {
                ClusterDsType clusterDsType = getClusterDsType(dataSourceID, domainType);
                if (clusterDsType != null)
                    exportName = clusterDsType.getExportName();
            }

            if (exportName != null)
            {
                if (exportNameToDataSourceIDListMap.get(exportName) == null)
                {
                    List<String> dataSourceIDList = new ArrayList<String>();
                    dataSourceIDList.add(dataSourceID);
                    exportNameToDataSourceIDListMap.put(exportName, dataSourceIDList);
                }
                else
                    exportNameToDataSourceIDListMap.get(exportName).add(dataSourceID);
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        boolean duplicatedExportNameDetected = false;
        // Groups are visited in HashMap order, so the order of report lines is not fixed. For
        // example, IDs a and b exporting "jdbc/x" and c exporting "jdbc/y" give the single line
        // "data sources which have JNDI export name [jdbc/x] : a, b". The order of a and b follows
        // the set's iteration.
        for (String exportName : exportNameToDataSourceIDListMap.keySet())
        {
            if (exportNameToDataSourceIDListMap.get(exportName).size() > 1)
            {
                duplicatedExportNameDetected = true;

                stringBuilder.append("data sources which have JNDI export name [").append(exportName).append("] : ");
                for (int i = 0; i < exportNameToDataSourceIDListMap.get(exportName).size(); i++)
                {
                    if (i != exportNameToDataSourceIDListMap.get(exportName).size() - 1)
                        stringBuilder.append(exportNameToDataSourceIDListMap.get(exportName).get(i)).append(", ");
                    else
                        stringBuilder.append(exportNameToDataSourceIDListMap.get(exportName).get(i));
                }
                stringBuilder.append("\n");
            }
        }

        if (duplicatedExportNameDetected)
        {
            // Drops the newline appended after the last group; the builder is non-empty here
            // because a flagged group always appended text.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            throw new CommandException(ConsoleMessageBundle.getMessage(
                    JeusMessage_ConnectionPoolCommands.AddDataSourcesToServerCommand_807, serverName,
                    stringBuilder.toString()));
        }
    }

    public void checkExportNameDuplicatedInCluster(DomainType domainType, String clusterName) throws CommandException
    {
        boolean duplicatedExportNameDetected = false;
        StringBuilder stringBuilder = new StringBuilder();

        // An unknown cluster name produces no error, since nothing is checked.
        ClusterType clusterType = getClusterType(clusterName, domainType);
        if (clusterType != null)
        {
            if (clusterType.isSetServers())
            {
                List<String> dynamicServerNames = new ArrayList<String>();
                if (clusterType.isSetDynamicServers())
                {
                    // Names generated for dynamic servers are excluded from the per-server loop;
                    // the template they come from is checked once further down. A null result
                    // excludes no names.
                    String[] generatedServers = DynamicServerUtil.generateDynamicServerNames(clusterType.getDynamicServers(), clusterName);
                    if (generatedServers != null)
                        Collections.addAll(dynamicServerNames, generatedServers);
                }

                for (String serverName : clusterType.getServers().getServerName())
                {
                    // Each failure is caught and collected, so every member server is checked and
                    // all clashes are reported together instead of stopping at the first one.
                    try
                    {
                        if (!dynamicServerNames.contains(serverName))
                            checkExportNameDuplicatedInServer(domainType, serverName);
                    }
                    catch (CommandException commandException)
                    {
                        duplicatedExportNameDetected = true;
                        stringBuilder.append(commandException.getMessage()).append("\n");
                    }
                }
            }

            if (clusterType.isSetDynamicServers() && clusterType.getDynamicServers().isSetServerTemplateName())
            {
                try
                {
                    checkExportNameDuplicatedInServer(domainType, clusterType.getDynamicServers().getServerTemplateName());
                }
                catch (CommandException commandException)
                {
                    duplicatedExportNameDetected = true;
                    stringBuilder.append(commandException.getMessage()).append("\n");
                }
            }
        }

        if (duplicatedExportNameDetected)
        {
            // Removes the trailing newline added after the last collected message before throwing
            // the combined text.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            throw new CommandException(stringBuilder.toString());
        }
    }

    protected ClusterType getClusterType(String clusterName, DomainType domainType)
    {
        if (domainType.isSetClusters() && domainType.getClusters().isSetCluster())
        {
            for (ClusterType clusterType : domainType.getClusters().getCluster())
            {
                if (clusterType.getName().equals(clusterName))
                    return clusterType;
            }
        }
        return null;
    }

    /**
     * Returns the first cluster whose server list contains the name; if a server appears in
     * several clusters, only the first one's data sources are taken into account.
     */
    protected ClusterType getClusterTypeOfServer(String serverName, DomainType domainType)
    {
        if (domainType.isSetClusters() && domainType.getClusters().isSetCluster())
        {
            for (ClusterType clusterType : domainType.getClusters().getCluster())
            {
                if (clusterType.isSetServers() && clusterType.getServers().isSetServerName())
                {
                    for (String clusterServerName : clusterType.getServers().getServerName())
                    {
                        if (clusterServerName.equals(serverName))
                            return clusterType;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matching calls equals on each configured ID, so entries are expected to carry a non-null
     * data source ID.
     */
    protected DatabaseType getDatabaseType(String dataSourceID, DomainType domainType)
    {
        if (domainType.isSetResources() && domainType.getResources().isSetDataSource() &&
            domainType.getResources().getDataSource().isSetDatabase())
        {
            for (DatabaseType databaseType : domainType.getResources().getDataSource().getDatabase())
            {
                if (databaseType.getDataSourceId().equals(dataSourceID))
                    return databaseType;
            }
        }
        return null;
    }

    protected ClusterDsType getClusterDsType(String dataSourceID, DomainType domainType)
    {
        if (domainType.isSetResources() && domainType.getResources().isSetDataSource() &&
            domainType.getResources().getDataSource().isSetClusterDs())
        {
            for (ClusterDsType clusterDsType : domainType.getResources().getDataSource().getClusterDs())
            {
                if (clusterDsType.getDataSourceId().equals(dataSourceID))
                    return clusterDsType;
            }
        }
        return null;
    }

/////// DynamicConfigurationCommand stubs, unimplemented ////////////////

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {return null;}

    /**
     * These overrides, like getOptionParser above, return null and add no behaviour of their own.
     * The class's work lies in the check and lookup methods above.
     */
    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {return null;}

    @Override
    public String getName() {return null;}

    @Override
    public String getSimpleDescription() {return null;}
}
