/*
 * Binds an existing custom resource to one or more clusters by adding its export name to each
 * cluster's custom resource references. process runs in two passes. The first checks that a
 * resources section exists, finds the resource by export name, resolves every named cluster, and
 * fails if any cluster already references that name. Only after every check passes does the second
 * pass create missing reference containers, append the name, and record one change query per
 * cluster through getQuery. A failure in the first pass therefore leaves every cluster unchanged.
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
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * add-custom-resource-to-clusters associate an existing custom resource to clusters.
 *
 */
public class AddCustomResourceToClustersCommand extends
        AbstractCustomResourceToServersCommand {

    /**
     * The clusters option is required here, unlike in add-custom-resource, and the inherited
     * common options are added after it.
     */
    @Override
    public Options getOptions(Options options) {
        options.addOption(createRequiredClustersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._813)));
        options = appendOptions(options);
        return options;
    }

    @Override
    protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new AbstractCustomResourceToServerOptionParser(cli);
    }

    @Override
    public String getName() {
        return "add-custom-resource-to-clusters";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "add-cr-to-clusters" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._104);
    }

    /**
     * The export name must already exist among the domain's custom resources. A missing resources
     * section and an unknown export name are reported as separate errors.
     */
    @Override
    protected ConfigurationResultWrapper process(
            DynamicConfigurationOptionParser optionParser,
            DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

        AbstractCustomResourceToServerOptionParser customResourceOptionParser =
                (AbstractCustomResourceToServerOptionParser) optionParser;

        List<String> clusters = customResourceOptionParser.getClusters();
        String exportName = customResourceOptionParser.getExportName();

        ResourcesType resourcesType = domainType.getResources();
        if(resourcesType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._111));
        }
        List<CustomResourceType> customResourceTypeList = resourcesType.getCustomResource();

        CustomResourceType customResourceType = null;
        // The search stops at the first resource whose stored export name equals the requested
        // one.
        for(CustomResourceType type : customResourceTypeList) {
            if(type.getExportName().equals(exportName)) {
                customResourceType = type;
                break;
            }
        }
        if(customResourceType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._116, exportName));
        }

        // Clusters are collected while they are checked, so the second pass touches only clusters
        // that were all resolved and validated first.
        List<ClusterType> clusterTypeList = new ArrayList<ClusterType>();
        for (String clusterName : clusters) {
            ClusterType clusterType = findClusterType(clusterName, domainType);
            clusterTypeList.add(clusterType);

            ResourceRefsType customResourceRefs = clusterType.getCustomResourceRefs();
            if(customResourceRefs != null) {
                List<String> customResourceRefNames = customResourceRefs.getName();

                // An existing reference to the same export name on any listed cluster aborts the
                // whole command, even if other clusters were free.
                for(String customResourceRefName : customResourceRefNames) {
                    if(customResourceRefName.equals(exportName)) {
                        throw new CommandException(ConsoleMessageBundle
                                .getMessage(JeusMessage_DomainConfigurationCommands._143, exportName, clusterName));
                    }
                }
            }
        }

        // Second pass: every cluster here already passed the duplicate check, so the name is
        // appended without another contains test.
        for(ClusterType clusterType : clusterTypeList) {
            if(exportName != null) {
                configResult.setAction(Action.ADD);
                configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._101));

                ResourceRefsType customResourceRefsType = clusterType.getCustomResourceRefs();
                if(customResourceRefsType == null) {
                    // A reference container is created from the shared JAXB object factory only
                    // for clusters that have none yet.
                    ObjectFactory jeusDDObjectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();

                    customResourceRefsType = jeusDDObjectFactory.createResourceRefsType();
                    clusterType.setCustomResourceRefs(customResourceRefsType);
                }

                customResourceRefsType.getName().add(exportName);

                // One change query per cluster; for clusters c1 and c2 the result carries the
                // cluster-reference queries for c1 and then for c2.
                configResult.addChangesQuery(getQuery(clusterType.getName()));
            }
        }

        configResult.addShowCommand(new ListCustomResourcesCommand().getName());

        return configResult;
    }

    /**
     * Points the change query at the cluster's custom resource references instead of at a
     * server's.
     */
    @Override
    protected String getQuery(String clusterName) {
        return QueryFactory.getCustomResourceRefsInCluster(clusterName);
    }
}
