/*
 * Links an existing external resource to one or more clusters by adding its name to each cluster's
 * external-resource reference list. `process` fails when the domain has no resources element or no
 * resource carries the given name. It then resolves every listed cluster and queues a notice for
 * each one that already references the resource. A second pass changes the clusters and records
 * one change query per cluster through the overridden `getQuery`. A reference that already exists
 * produces only a notice and the command continues.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AddExternalResourceToClustersCommand
        extends AbstractExternalResourceToServersCommand {

    /**
     * The clusters option is required here, and the parent's `appendOptions` adds the rest.
     */
    public Options getOptions(Options options) {
        options.addOption(createRequiredClustersOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._813)));
        options = appendOptions(options);
        return options;
    }

    /**
     * Uses the shared parser from the parent class, which `process` casts back to that type.
     */
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new AbstractExternalResourceToServersCommand.AbstractExternalResourceToServerOptionParser(cli);
    }

    public String getName() {
        return "add-external-resource-to-clusters";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"add-er-to-clusters"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._124);
    }

    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser,
                                                 DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

        AbstractExternalResourceToServerOptionParser externalResourceOptionParser =
                (AbstractExternalResourceToServerOptionParser) optionParser;

        List<String> clusters = externalResourceOptionParser.getClusters();
        String exportName = externalResourceOptionParser.getName();

        // With no resources element there is no resource to link, so the command fails before
        // touching any cluster.
        ResourcesType resourcesType = domainType.getResources();
        if (resourcesType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(
                    JeusMessage_DomainConfigurationCommands._131));
        }

        List<ExternalResourceType> externalResourceTypeList = resourcesType.getExternalResource();
        ExternalResourceType externalResourceType = null;
        // The first entry whose name matches is used. A null name matches nothing and ends in the
        // not-found error below.
        for (ExternalResourceType type : externalResourceTypeList) {
            if (type.getName().equals(exportName)) {
                externalResourceType = type;
                break;
            }
        }
        if (externalResourceType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(
                    JeusMessage_DomainConfigurationCommands._136, exportName));
        }

        // Every cluster is resolved and checked before any is changed, so all "already referenced"
        // notices are gathered first.
        List<ClusterType> clusterTypeList = new ArrayList<ClusterType>();
        for (String clusterName : clusters) {
            ClusterType clusterType = findClusterType(clusterName, domainType);
            clusterTypeList.add(clusterType);

            ResourceRefsType externalResourceRefs = clusterType.getExternalResourceRefs();
            if (externalResourceRefs != null) {
                List<String> externalResourceRefNames = externalResourceRefs.getName();
                // One notice is added per matching entry, so a name stored twice in a cluster's
                // list gives two notices.
                for (String externalResourceRefName : externalResourceRefNames) {
                    if (externalResourceRefName.equals(exportName)) {
                        configResult.addNoticeMessage(ConsoleMessageBundle.getMessage(
                                JeusMessage_DomainConfigurationCommands._141, exportName, clusterName));
                    }
                }
            }
        }

        for (ClusterType clusterType : clusterTypeList) {
            // Action and config name are set inside the loop, so they stay unset when the cluster
            // list is empty.
            if (exportName != null) {
                configResult.setAction(Action.ADD);
                configResult.setConfigName(
                        ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._121));

                ResourceRefsType externalResourceRefsType = clusterType.getExternalResourceRefs();
                if (externalResourceRefsType == null) {
                    ObjectFactory jeusDDObjectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
                    externalResourceRefsType = jeusDDObjectFactory.createResourceRefsType();
                    clusterType.setExternalResourceRefs(externalResourceRefsType);
                }

                // The contains check keeps each name once per cluster, even for a cluster already
                // linked or listed twice, while a change query is still recorded for each listing.
                if (!externalResourceRefsType.getName().contains(exportName)) {
                    externalResourceRefsType.getName().add(exportName);
                }

                configResult.addChangesQuery(getQuery(clusterType.getName()));
            }
        }
        configResult.addShowCommand(new ListExternalResourcesCommand().getName());
        return configResult;
    }

    /**
     * Builds the change query for one cluster's external-resource references from the cluster
     * name.
     */
    @Override
    protected String getQuery(String clusterName) {
        return QueryFactory.getExternalResourceRefsInCluster(clusterName);
    }
}
