/*
 * Console command that removes a custom resource, identified by its export name, from the domain
 * configuration. Without an export name it shows the names of the defined custom resources. Before
 * deleting the resource itself, it strips the name from each server's and each cluster's
 * custom-resource reference list. It records a change query for every server or cluster it
 * touched. Lists left empty are replaced with null on their owner.
 */
package jeus.tool.console.command.configuration;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ServersType;

import org.apache.commons.cli.Options;

public class RemoveCustomResourceCommand extends AbstractCustomResourceCommand {
    @Override
    public Options getOptions(Options options) {
        // The export name is the command's argument; appendOptions then adds the options shared
        // with the other custom-resource commands.
        options.addOption(createExportNameArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1031)));

        options = appendOptions(options);

        return options;
    }

    @Override
    public String getName() {
        return "remove-custom-resource";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "removecr", "rmcr"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._105);
    }

    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        CustomResourceOptionParser customResourceOptionParser = (CustomResourceOptionParser) optionParser;

        String exportName = customResourceOptionParser.getExportName();

        ResourcesType resourcesType = domainType.getResources();
        // A domain with no resources element fails here even when only a listing was requested.
        if (resourcesType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._111));
        }

        List<CustomResourceType> customResourceTypeList = resourcesType.getCustomResource();
        // Without an export name the command lists the names and returns at once, without touching
        // the domain.
        if(exportName == null) {
            configResult.setAction(Action.SHOW);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._107));

            List<String> customResourceNameList = getCustomResourceName(customResourceTypeList);

            Map<String, Object> configValues = new LinkedHashMap<String, Object>();
            configResult.setCurrentConfigs(configValues);
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._271), customResourceNameList);
            return configResult;
        } else {
            // The name is looked up before anything is changed. An unknown export name therefore
            // throws before any server or cluster reference is removed.
            CustomResourceType customResourceType=null;
            for(CustomResourceType type : customResourceTypeList) {
                if(type.getExportName().equals(exportName)) {
                    customResourceType=type;
                    break;
                }
            }
            if(customResourceType==null) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._116, exportName));
            }
        }

        ////////////////////////////
        // updating configuration //
        ////////////////////////////
        if (exportName != null) {
            configResult.setAction(Action.REMOVE);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._101));

            ServersType serversType = domainType.getServers();
            List<ServerType> serverTypeList = serversType.getServer();

            // Each server is checked in turn. Servers without a reference list are skipped.
            for (ServerType serverType : serverTypeList) {
                ResourceRefsType resourceRefsType = serverType.getCustomResourceRefs();
                if(resourceRefsType==null){
                    continue;
                }

                List<String> serverCustomResourceRefs = resourceRefsType.getName();
                // Removing through the iterator lets the entry leave the list while it is being
                // walked. The break stops after the first match, so a name listed twice in one
                // server loses only one entry.
                for (Iterator iterator = serverCustomResourceRefs.iterator(); iterator.hasNext();) {
                    String customResourceName = (String)iterator.next();
                    if (customResourceName.equals(exportName)) {
                        iterator.remove();
                        // A change query is added only for servers whose list actually contained
                        // the name.
                        configResult.addChangesQuery(QueryFactory.getCustomResourceRefsInServer(serverType.getName()));
                        break;
                    }
                }

                // A reference list that is now empty is dropped by setting it to null on the
                // server rather than being left as an empty element.
                if(resourceRefsType.getName().isEmpty()) {
                    serverType.setCustomResourceRefs(null);
                }
            }

            // Clusters are optional, so a domain without a clusters element skips this block.
            ClustersType clustersType = domainType.getClusters();
            if(clustersType!=null) {
                List<ClusterType> clusterTypeList = clustersType.getCluster();
                for (ClusterType clusterType : clusterTypeList) {
                    ResourceRefsType customResourceRefs = clusterType.getCustomResourceRefs();
                    if(customResourceRefs==null){
                        continue;
                    }

                    List<String> clusterCustomResourceRefs = customResourceRefs.getName();
                    for (Iterator iterator = clusterCustomResourceRefs.iterator(); iterator.hasNext();) {
                        String customResourceName = (String)iterator.next();
                        if (customResourceName.equals(exportName)) {
                            iterator.remove();
                            // Same handling as for servers: one entry per cluster is removed, and
                            // a change query is added for each cluster touched.
                            configResult.addChangesQuery(QueryFactory.getCustomResourceRefsInCluster(clusterType.getName()));
                            break;
                        }
                    }

                    if(customResourceRefs.getName().isEmpty()) {
                        clusterType.setCustomResourceRefs(null);
                    }
                }
            }

            // Removing from the list inside the for-each loop is followed at once by break, so
            // iteration never continues over the changed list.
            for(CustomResourceType type : customResourceTypeList) {
                if(exportName.equals(type.getExportName())) {
                    customResourceTypeList.remove(type);
                    break;
                }
            }
            // When the last custom resource is removed, the list is set to null on resourcesType.
            if(customResourceTypeList.isEmpty()) {
                resourcesType.setCustomResource(null);
            }

            // Besides the per-server and per-cluster queries, the result also gets the query for
            // the custom-resource definitions.
            configResult.addChangesQuery(getQuery());

            // After a removal, the list command is registered first, then this command's own name.
            configResult.addShowCommand(new ListCustomResourcesCommand().getName());
            configResult.addShowCommand(this.getName());

        } else {
            configResult.setAction(Action.SHOW);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._109));
            List<String> customResourceNameList = getCustomResourceName(customResourceTypeList);
            Map<String, Object> configValues = new LinkedHashMap<String, Object>();
            configResult.setCurrentConfigs(configValues);
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._271), customResourceNameList);
        }

        return configResult;
    }
}
