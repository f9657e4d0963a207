/*
 * Registers a named external resource (a class name plus key/value properties) in the domain
 * configuration and can reference it from servers and clusters in the same run. `process` first
 * makes sure the domain has a resources element, then scans the existing external resources. A
 * name that already exists only produces a read-only report of that entry. Otherwise the parser's
 * validity flag is enforced, and when both name and class are given a new entry is appended. Its
 * name is then added to each requested server's and cluster's reference list, with a change query
 * recorded for each target. When validation passes but name or class is missing, the command only
 * lists the existing resource names.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AddExternalResourceCommand extends AbstractExternalResourceCommand {

    /**
     * Registers the name argument, the class and property options, servers, and clusters (outside
     * cloud mode only), then the options added by the parent's `appendOptions`.
     */
    public Options getOptions(Options options) {
        options.addOption(createNameArgumentOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._814)));
        options = appendResourceClassAndPropertiesOption(options);

        options.addOption(createServersOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._812)));

        // In cloud mode the clusters option is never registered, so clusters cannot be given and
        // the parser's cluster list stays empty.
        if (!JeusEnvironment.currentServerContext().isCloudMode()) {
            options.addOption(createClustersOption(
                    ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._813)));
        }

        options = appendOptions(options);
        return options;
    }

    /**
     * `process` casts the parser back to this subclass, so this factory and that cast must stay
     * paired.
     */
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new AddExternalResourceOptionParser(cli);
    }

    /**
     * Extends the shared external-resource parser with the target server and cluster lists.
     */
    private class AddExternalResourceOptionParser extends
            ExternalResourceOptionParser {
        /**
         * Both lists start empty rather than null, so `process` can test `isEmpty()` when an
         * option is absent.
         */
        private List<String> servers = new ArrayList<>();
        private List<String> clusters = new ArrayList<>();

        public AddExternalResourceOptionParser(CommandLine cli) {
            super(cli);
        }

        /**
         * Runs the base parsing first, then overwrites each list only when its option was
         * supplied, and returns itself so callers can chain the call.
         */
        public AddExternalResourceOptionParser invoke() throws CommandException {
            super.invoke();

            if (cli.hasOption("servers")) {
                servers = getListOption("servers");
            }

            if (cli.hasOption("clusters")) {
                clusters = getListOption("clusters");
            }

            return this;
        }

        private List<String> getServers() {
            return servers;
        }

        private List<String> getClusters() {
            return clusters;
        }
    }

    @Override
    public String getName() {
        return "add-external-resource";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"addexternalresource", "adder"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._122);
    }

    /**
     * Either reports an existing resource, adds a new one with its server and cluster references,
     * or lists resource names, depending on the parsed options.
     */
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser,
                                                 DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

        // Safe only because `getOptionParser` above always builds this parser type.
        AddExternalResourceOptionParser addExternalResourceOptionParser = (AddExternalResourceOptionParser) optionParser;
        String name = addExternalResourceOptionParser.getName();
        String className = addExternalResourceOptionParser.getClassName();
        Properties properties = addExternalResourceOptionParser.getProperties();
        List<String> servers = addExternalResourceOptionParser.getServers();
        List<String> clusters = addExternalResourceOptionParser.getClusters();

        // The flag is read here but enforced only after the existing-name scan, so naming an
        // existing resource reports it even when the options would otherwise be rejected.
        boolean validOption = addExternalResourceOptionParser.isValidAddOptions();

        // The resources element is attached before any branch runs, so the live list fetched below
        // can be appended to directly.
        ResourcesType resourcesType = domainType.getResources();
        if (resourcesType == null) {
            resourcesType = objectFactory.createResourcesType();
            domainType.setResources(resourcesType);
        }

        List<ExternalResourceType> externalResourceTypeList = resourcesType.getExternalResource();
        // A null `name` never matches, because `equals(null)` is false, so it falls through to the
        // validation and listing steps.
        for (ExternalResourceType externalResourceType : externalResourceTypeList) {
            if (externalResourceType.getName().equals(name)) {
                configResult.setAction(Action.SHOW);
                configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._130, name));

                Map<String, Object> configValues = new LinkedHashMap<String, Object>();
                configResult.setCurrentConfigs(configValues);

                configValues.put(ConsoleMessageBundle.getMessage(
                        JeusMessage_CommandDisplayNames._269), externalResourceType.getName());

                configValues.put(ConsoleMessageBundle.getMessage(
                        JeusMessage_CommandDisplayNames._273), externalResourceType.getClassName());

                // Properties are shown as `key=value` strings in their stored order, for example
                // key `url` and value `x` give `url=x`.
                List<String> propertyList = new ArrayList<String>();
                for (PropertyType propertyType : externalResourceType.getProperty()) {
                    String key = propertyType.getKey();
                    String value = propertyType.getValue();
                    propertyList.add(key + "=" + value);
                }
                configValues.put(ConsoleMessageBundle.getMessage(
                        JeusMessage_CommandDisplayNames._275), propertyList);

                configResult.addNoticeMessage(ConsoleMessageBundle.getMessage(
                        JeusMessage_DomainConfigurationCommands._134, name));
                return configResult;
            }
        }

        // Rejects the options with a message that names the `name` and `class` options.
        if (!validOption) {
            throw new CommandException(
                    ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._135, "name", "class"));
        }

        // Both values are needed to add an entry; a call that passes validation without one of
        // them goes to the listing branch.
        if (name != null && className != null) {
            configResult.setAction(Action.ADD);
            configResult.setConfigName(
                    ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._121));

            ExternalResourceType externalResourceType = objectFactory.createExternalResourceType();
            // The list is the domain's own list, so the new entry is part of the configuration as
            // soon as it is added here, before its fields are set.
            externalResourceTypeList.add(externalResourceType);

            if (name != null) {
                externalResourceType.setName(name);
            }
            if (className != null) {
                externalResourceType.setClassName(className);
            }
            // Each Properties entry becomes one PropertyType, in the Properties table's iteration
            // order rather than the order given on the command line.
            if (properties != null && !properties.isEmpty()) {
                List<PropertyType> propertyTypeList = new ArrayList<PropertyType>();
                Set<Entry<Object, Object>> entrySet = properties.entrySet();
                for (Entry entry : entrySet) {
                    PropertyType propertyType = objectFactory.createPropertyType();
                    // The casts expect String keys and values; any other type would throw
                    // ClassCastException.
                    propertyType.setKey((String) entry.getKey());
                    propertyType.setValue((String) entry.getValue());
                    propertyTypeList.add(propertyType);
                }
                externalResourceType.setProperty(propertyTypeList);
            }
            // For each server, the reference list is created on demand and the name is added only
            // if absent. If `s1` is listed twice, the name is stored once but two change queries
            // are recorded.
            if (!servers.isEmpty()) {
                for (String serverName : servers) {
                    ServerType serverType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(
                            serverName, domainType);

                    ResourceRefsType externalResourceRefsType = serverType.getExternalResourceRefs();
                    if (externalResourceRefsType == null) {
                        externalResourceRefsType = objectFactory.createResourceRefsType();
                        serverType.setExternalResourceRefs(externalResourceRefsType);
                    }

                    List<String> externalResourceRefs = externalResourceRefsType.getName();
                    if (!externalResourceRefs.contains(name)) {
                        externalResourceRefs.add(name);
                    }

                    configResult.addChangesQuery(QueryFactory.getExternalResourceRefsInServer(serverName));
                }
            }

            // Cluster references follow the same create-on-demand, add-if-absent pattern as
            // servers, using `findClusterType` for the lookup.
            if (!clusters.isEmpty()) {
                for (String clusterName : clusters) {
                    ClusterType clusterType = findClusterType(clusterName, domainType);

                    ResourceRefsType externalResourceRefsType = clusterType.getExternalResourceRefs();
                    if (externalResourceRefsType == null) {
                        externalResourceRefsType = objectFactory.createResourceRefsType();
                        clusterType.setExternalResourceRefs(externalResourceRefsType);
                    }

                    List<String> externalResourceRefs = externalResourceRefsType.getName();
                    if (!externalResourceRefs.contains(name)) {
                        externalResourceRefs.add(name);
                    }

                    configResult.addChangesQuery(QueryFactory.getExternalResourceRefsInCluster(clusterName));
                }
            }

            // Besides the per-target queries, the resource's own query is recorded, and both the
            // resource listing command and this command are queued as show commands.
            configResult.addChangesQuery(getQuery());
            configResult.addShowCommand(new ListExternalResourcesCommand().getName());
            configResult.addShowCommand(getName());
        }else{
            // Reached when validation passed but name or class is missing; the command makes no
            // addition and shows the current resource names.
            configResult.setAction(Action.SHOW);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._129));

            // Builds the name list from the domain's current external resource entries.
            List<String> externalResourceNameList = getExternalResourceName(externalResourceTypeList);

            Map<String, Object> configValues = new LinkedHashMap<String, Object>();
            configResult.setCurrentConfigs(configValues);

            configValues.put(ConsoleMessageBundle.getMessage(
                    JeusMessage_CommandDisplayNames._270), externalResourceNameList);
        }
        return configResult;
    }
}
