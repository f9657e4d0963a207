/*
 * Implements the list-custom-resources console command, which reads the domain's resources
 * configuration and prints its custom resources as a four-column table. getOptions declares the
 * filter options, getOptionParser wraps the parsed command line in the nested parser, and process
 * reads that parser's fields to decide which resources become rows. A listing is narrowed either
 * to one export name, or to the reference list of a named server or cluster. With no filter, every
 * custom resource is listed.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.CustomResourcePropertyType;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ListCustomResourcesCommand extends ShowConfigurationCommand {

    /**
     * Used both when getOptions creates the option and when the nested parser's invoke reads it
     * back, so the two always agree on the key.
     */
    private static final String OPTION_NAME_EXPORT_NAME = "name";
    
    public Options getOptions() {
        Options options = new Options();

        // Putting every filter option in one OptionGroup makes commons-cli reject a command line
        // that sets more than one of them. process therefore never sees an export name together
        // with a server or cluster.
        OptionGroup optionGroup = new OptionGroup();
        @SuppressWarnings("AccessStaticViaInstance")
        Option optionName = OptionBuilder.hasArg()
                .withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._59))
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._881))
                .create(OPTION_NAME_EXPORT_NAME);
        optionGroup.addOption(optionName);
        
        @SuppressWarnings("AccessStaticViaInstance")
        Option optionServer = OptionBuilder.hasArg()
                .withArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._201))
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._882))
                .create("server");
        optionGroup.addOption(optionServer);

        // In cloud mode the cluster option is never registered, so -cluster is then an unknown
        // option and only the name or server filter can be used.
        if (!JeusEnvironment.currentServerContext().isCloudMode()) {
            @SuppressWarnings("AccessStaticViaInstance")
            Option optionCluster = OptionBuilder.hasArg()
                    .withArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._203))
                    .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._883))
                    .create("cluster");
            optionGroup.addOption(optionCluster);
        }
        
        options.addOptionGroup(optionGroup);
        
        return options;
    }
    
    public String[] getAliases() {
        return new String[] { "listcustomresources", "list-cr", "listcr" };
    }
    
    public String getName() {
        return "list-custom-resources";
    }
    
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._108);
    }

    @Override
    public AbstractCommand.OptionParser getOptionParser(CommandLine cli) {
        // process casts the parser it receives to ListCustomResourceOptionParser, so this override
        // and that cast must stay in step or the cast fails.
        return new ListCustomResourceOptionParser(cli);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected Result process(AbstractCommand.OptionParser optionParser, DomainType domain) throws CommandException {
        Result result = new Result();

        ListCustomResourceOptionParser customResourceOptionParser = (ListCustomResourceOptionParser) optionParser;
        String exportName = customResourceOptionParser.getExportName();
        String serverName = customResourceOptionParser.getServerName();
        String clusterName = customResourceOptionParser.getClusterName();

        TabularData table = new TabularData();
        // The table is attached before any early return, so a result that ends with only a message
        // still carries the titled, empty table.
        result.setTable(table);

        table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._271));
        // Column order must match the addRow calls below: export name, resource class name,
        // factory class name, then the joined property list.
        table.setDisplayNames(new String[] {
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._272),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._273),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._274),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._275)});

        ResourcesType resources = domain.getResources();
        // Without a resources element there is nothing to list, and the result holds a message and
        // no rows.
        if (resources == null) {
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._111));
            return result;
        }

        // Stays empty when neither a server nor a cluster was given. Below, an empty list means no
        // reference filtering, so every resource is listed.
        List<String> exportNames = new ArrayList<String>();
        if (serverName != null && !serverName.isEmpty()) {
            ServerType server = findServerTypeIncludingServerTemplate(serverName, domain);
            ResourceRefsType customResourceRefs = server.getCustomResourceRefs();
            // A server with no custom resource refs ends the command here, with a message naming
            // the server instead of a table of rows.
            if (customResourceRefs == null) {
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._112, serverName));
                return result;
            }
            exportNames = customResourceRefs.getName();
        } else if (clusterName != null && !clusterName.isEmpty()) {
            ClusterType cluster = findClusterType(clusterName, domain);
            ResourceRefsType customResourceRefs = cluster.getCustomResourceRefs();
            // Same as the server branch, but the message names the cluster.
            if (customResourceRefs == null) {
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._113, clusterName));
                return result;
            }
            exportNames = customResourceRefs.getName();
        }

        List<CustomResourceType> customResources = resources.getCustomResource();
        for (CustomResourceType customResourceType : customResources) {
            List<CustomResourcePropertyType> customResourceProperties = customResourceType.getCustomResourceProperty();
            List<String> properties = new ArrayList<String>();
            for (CustomResourcePropertyType customResourceProperty : customResourceProperties) {
                String key = customResourceProperty.getName();
                String value = customResourceProperty.getValue();
                // String concatenation turns a null value into "key=null". The list is later
                // rendered with List.toString, so properties a=1 and b=2 show as [a=1, b=2], and a
                // resource with none shows as [].
                properties.add(key + "=" + value);
            }

            // With no export name, a loaded reference list keeps only resources whose export name
            // appears in it; otherwise every resource becomes a row.
            if (exportName == null) {
                if (!exportNames.isEmpty()) {
                    if (exportNames.contains(customResourceType.getExportName())) {
                        table.addRow(customResourceType.getExportName(),
                                customResourceType.getResourceClassName(),
                                customResourceType.getFactoryClassName(),
                                properties.toString());
                    }
                } else {
                    table.addRow(customResourceType.getExportName(),
                            customResourceType.getResourceClassName(),
                            customResourceType.getFactoryClassName(),
                            properties.toString());
                }
            } else {
                // With an export name, only the first resource whose export name equals it exactly
                // is shown, and the break ends the scan there.
                if (customResourceType.getExportName().equals(exportName)) {
                    table.addRow(customResourceType.getExportName(),
                            customResourceType.getResourceClassName(),
                            customResourceType.getFactoryClassName(),
                            properties.toString());
                    break;
                }
            }
        }
        
        return result;
    }
    

    /**
     * Holds the option values taken from the command line. A field stays null when its option was
     * absent, which process treats as no filter.
     */
    protected class ListCustomResourceOptionParser extends AbstractCommand.OptionParser {

        protected String exportName;
        protected String serverName;
        protected String clusterName;

        protected ListCustomResourceOptionParser(CommandLine cli) {
            super(cli);
        }

        public String getExportName() {
            return exportName;
        }

        public String getServerName() {
            return serverName;
        }

        public String getClusterName() {
            return clusterName;
        }

        /**
         * Fills the fields from the command line and returns this, so the getters can be called
         * straight on its result.
         */
        @Override
        public ListCustomResourceOptionParser invoke() throws CommandException {
            if(cli.hasOption(OPTION_NAME_EXPORT_NAME)) {
                exportName = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
            }

            // The else-if lets server take precedence over cluster, although the shared option
            // group already allows at most one of them.
            if(cli.hasOption("server")) {
                serverName = cli.getOptionValue("server");
            } else if (cli.hasOption("cluster")) {
                clusterName = cli.getOptionValue("cluster");
            }

            return this;
        }

    }
}
