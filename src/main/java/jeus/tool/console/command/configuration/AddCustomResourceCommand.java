/*
 * Adds a custom resource to the domain's resource list and, in the same step, binds its export
 * name to the given servers and clusters. The option parser reads the export name, resource and
 * factory class names, properties, and the server and cluster lists, and process then picks one of
 * three outcomes. If the export name already exists, the existing entry is shown unchanged. If the
 * export name and both class names are all given, a new entry is built and bound. Otherwise the
 * names of the existing custom resources are listed. Each binding and the new resource add a
 * change query to the result.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.CustomResourcePropertyType;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * add-custom-resource adds a custom resource and optionally binds it to servers and clusters.
 *
 */
public class AddCustomResourceCommand extends AbstractCustomResourceCommand {

    /**
     * Builds the command's option set: the export name, the resource and factory class options
     * from the shared helper, servers, clusters outside cloud mode, and the inherited common
     * options appended last.
     */
    @Override
    public Options getOptions(Options options) {
        options.addOption(createExportNameArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._811)));
        options = appendResourceAndFactoryClassOption(options);
        options.addOption(createServersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._812)));
        // In cloud mode no clusters option is registered, so the parser's clusters list keeps its
        // empty default and process binds to no cluster.
        if (!JeusEnvironment.currentServerContext().isCloudMode()) {
            options.addOption(createClustersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._813)));
        }

        options = appendOptions(options);

        return options;
    }

    @Override
    public String getName() {
        return "add-custom-resource";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"addcustomresource", "addcr"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._102);
    }

    /**
     * Decides between showing an existing resource, adding a new one, or listing all names, and
     * records every domain change as a query on the returned result.
     */
    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationCommand.DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

        AddCustomResourceOptionParser addCustomResourceOptionParser = (AddCustomResourceOptionParser) optionParser;

        String exportName = addCustomResourceOptionParser.getExportName();
        String resourceClassName = addCustomResourceOptionParser.getResourceClassName();
        String factoryClassName = addCustomResourceOptionParser.getFactoryClassName();
        Properties properties = addCustomResourceOptionParser.getProperties();

        boolean validOption = addCustomResourceOptionParser.isValidAddOptions();

        List<String> servers = addCustomResourceOptionParser.getServers();
        List<String> clusters = addCustomResourceOptionParser.getClusters();

        // Creates and attaches the resources container when it is missing, so the custom resource
        // list below always exists. This runs before any branch, so it also runs on the show
        // paths.
        ResourcesType resourcesType = domainType.getResources();
        if (resourcesType == null) {
            resourcesType = objectFactory.createResourcesType();
            domainType.setResources(resourcesType);
        }
        List<CustomResourceType> customResourceTypeList = resourcesType.getCustomResource();

        // A resource whose export name matches is shown, not replaced. This path returns before
        // the option check and before any change, so repeating an add with the same export name
        // only prints the stored class names and properties.
        for (CustomResourceType customResourceType : customResourceTypeList) {
            if (customResourceType.getExportName().equals(exportName)) {

                configResult.setAction(Action.SHOW);
                configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._110, exportName));
                Map<String, Object> configValues = new LinkedHashMap<String, Object>();
                configResult.setCurrentConfigs(configValues);

                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._272), customResourceType.getExportName());
                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._273), customResourceType.getResourceClassName());
                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._274), customResourceType.getFactoryClassName());
                List<String> propertyList = new ArrayList<String>();
                for (CustomResourcePropertyType customResourcePropertyType : customResourceType.getCustomResourceProperty()) {
                    String key = customResourcePropertyType.getName();
                    String value = customResourcePropertyType.getValue();
                    // Each stored property is shown as name=value; a property named "url" with
                    // value "x" is shown as "url=x".
                    String keyValue = key + "=" + value;

                    propertyList.add(keyValue);
                }

                configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._275), propertyList);

                configResult.addNoticeMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._114, exportName));

                return configResult;
            }
        }

        // Invalid add options fail only after the duplicate check, so an existing export name is
        // still shown even when the options are invalid.
        if (!validOption) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._115, "exportName", "resource", "factory"));
        }

        // All three values are needed to add. If any one is missing, nothing is created and the
        // else branch lists the existing names.
        if (exportName != null && resourceClassName != null && factoryClassName != null) {
            configResult.setAction(Action.ADD);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._101));

            // The new entry joins the domain list before its fields are set. It is the same
            // object, so the fields set afterwards still reach the domain.
            CustomResourceType customResourceType = objectFactory.createCustomResourceType();
            customResourceTypeList.add(customResourceType);

            if(exportName != null)
                customResourceType.setExportName(exportName);

            if(resourceClassName != null)
                customResourceType.setResourceClassName(resourceClassName);

            if(factoryClassName != null)
                customResourceType.setFactoryClassName(factoryClassName);

            // Properties are written only when at least one is given. Otherwise the new entry
            // keeps no property list from this command.
            if(properties != null && properties.isEmpty() == false) {
                List<CustomResourcePropertyType> customResourcePropertyTypeList = new ArrayList<CustomResourcePropertyType>();

                // Properties is a hash table, so entries are written in hash order, not in the
                // order they were typed. Keys and values are cast to String.
                for(Map.Entry<Object,Object> entry : properties.entrySet()) {
                    CustomResourcePropertyType customResourcePropertyType = objectFactory.createCustomResourcePropertyType();
                    customResourcePropertyType.setName((String) entry.getKey());
                    customResourcePropertyType.setValue((String) entry.getValue());

                    customResourcePropertyTypeList.add(customResourcePropertyType);
                }

                customResourceType.setCustomResourceProperty(customResourcePropertyTypeList);
            }

            // Each server name is resolved through the lookup that also covers server templates.
            // The server's reference container is created on first use.
            if(servers.isEmpty() == false) {
                for(String serverName : servers) {
                    ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);

                    ResourceRefsType customResourceRefsType = serverType.getCustomResourceRefs();
                    if(customResourceRefsType == null) {
                        customResourceRefsType = objectFactory.createResourceRefsType();

                        serverType.setCustomResourceRefs(customResourceRefsType);
                    }

                    List<String> customResourceRefs = customResourceRefsType.getName();
                    // The contains check keeps at most one reference per export name on a server.
                    // The change query is added even when the reference was already there.
                    if(customResourceRefs.contains(exportName) == false) {
                        customResourceRefs.add(exportName);
                    }

                    configResult.addChangesQuery(QueryFactory.getCustomResourceRefsInServer(serverName));
                }
            }

            // Clusters are bound in the same way as servers, with one change query per named
            // cluster.
            if(clusters.isEmpty() == false) {
                for(String clusterName : clusters) {
                    ClusterType clusterType = findClusterType(clusterName, domainType);

                    ResourceRefsType customResourceRefsType = clusterType.getCustomResourceRefs();
                    if(customResourceRefsType == null) {
                        customResourceRefsType = objectFactory.createResourceRefsType();

                        clusterType.setCustomResourceRefs(customResourceRefsType);
                    }

                    List<String> customResourceRefs = customResourceRefsType.getName();
                    if(customResourceRefs.contains(exportName) == false) {
                        customResourceRefs.add(exportName);
                    }

                    configResult.addChangesQuery(QueryFactory.getCustomResourceRefsInCluster(clusterName));
                }
            }

            // The resource's own query comes after the binding queries. For example, export name
            // "a" with servers s1 and s2 and no clusters yields two server-reference queries and
            // then this one.
            configResult.addChangesQuery(getQuery());

            // After the add, the custom resource list is shown first, then this command, which
            // re-runs and takes the show path for the now-existing name.
            configResult.addShowCommand(new ListCustomResourcesCommand().getName());
            configResult.addShowCommand(getName());

        } else {
            // Without an export name and both class names, the command only lists the names of the
            // current custom resources.
            configResult.setAction(Action.SHOW);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._107));

            List<String> customResourceNameList = getCustomResourceName(customResourceTypeList);

            Map<String, Object> configValues = new LinkedHashMap<String, Object>();
            configResult.setCurrentConfigs(configValues);

            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._271), customResourceNameList);
        }

        return configResult;
    }

    @Override
    protected DynamicConfigurationCommand.DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new AddCustomResourceOptionParser(cli);
    }

    /**
     * Extends the shared custom resource parser with the server and cluster lists. Both lists
     * start empty, so process can call isEmpty even when the option is absent.
     */
    private class AddCustomResourceOptionParser extends CustomResourceOptionParser {

        private List<String> servers = new ArrayList<String>();
        private List<String> clusters = new ArrayList<String>();

        public AddCustomResourceOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public AddCustomResourceOptionParser invoke() throws CommandException {
            // The parent parses the common options first, so the export name, class names and
            // properties are ready before the lists are read.
            super.invoke();

            if(cli.hasOption("servers"))
                servers = getListOption("servers");

            if(cli.hasOption("clusters"))
                clusters = getListOption("clusters");

            return this;
        }

        private List<String> getServers() {
            return servers;
        }

        private List<String> getClusters() {
            return clusters;
        }
    }
}
