/*
 * Implements the list-external-resources console command, which reads the domain's resources
 * configuration and prints its external resources as a three-column table. getOptions declares the
 * filter options and getOptionParser supplies the nested parser. process then reads that parser's
 * fields to choose the rows. A listing is narrowed either to one resource name, or to the names
 * referenced by a server or cluster. With no filter, every external resource appears.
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
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ListExternalResourcesCommand extends ShowConfigurationCommand {

    /**
     * Used both when getOptions registers the option and when invoke reads it back, so the two
     * always use the same key.
     */
    private static final String OPTION_NAME_EXPORT_NAME = "name";

    public Options getOptions() {
        Options options = new Options();

        // One OptionGroup holds the name, server and cluster options, so commons-cli refuses a
        // command line that combines them, and at most one filter reaches process.
        OptionGroup optionGroup = new OptionGroup();
        @SuppressWarnings("AccessStaticViaInstance")
        Option optionName = OptionBuilder.hasArg()
                .withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._70))
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._884))
                .create(OPTION_NAME_EXPORT_NAME);
        optionGroup.addOption(optionName);

        @SuppressWarnings("AccessStaticViaInstance")
        Option optionServer = OptionBuilder.hasArg()
                .withArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._201))
                .withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._882))
                .create("server");
        optionGroup.addOption(optionServer);

        // Outside cloud mode the cluster filter is also offered; in cloud mode -cluster is not a
        // recognised option.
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
        return new String[] { "listexternalresources", "list-er", "lister" };
    }

    public String getName() {
        return "list-external-resources";
    }

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._128);
    }

    @Override
    public AbstractCommand.OptionParser getOptionParser(CommandLine cli) {
        // The returned type must match the cast at the start of process.
        return new ListExternalResourceOptionParser(cli);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected Result process(AbstractCommand.OptionParser optionParser, DomainType domain) throws CommandException {
        Result result = new Result();

        ListExternalResourceOptionParser externalResourceOptionParser = (ListExternalResourceOptionParser) optionParser;
        String exportName = externalResourceOptionParser.getExportName();
        String serverName = externalResourceOptionParser.getServerName();
        String clusterName = externalResourceOptionParser.getClusterName();

        TabularData table = new TabularData();
        // Set on the result first, so each early return below still yields a result holding the
        // titled but empty table.
        result.setTable(table);

        table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._270));
        // Three columns, filled by addRow in the order resource name, class name, property list.
        table.setDisplayNames(new String[] {
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._269),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._273),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._275)});

        ResourcesType resources = domain.getResources();
        // A domain with no resources element yields only a message.
        if (resources == null) {
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._131));
            return result;
        }

        // An empty list here means no reference filter, so the loop lists every external resource.
        List<String> exportNames = new ArrayList<String>();
        if (serverName != null && !serverName.isEmpty()) {
            ServerType server = findServerTypeIncludingServerTemplate(serverName, domain);
            ResourceRefsType externalResourceRefs = server.getExternalResourceRefs();
            // A server lacking external resource refs stops the command with a message naming that
            // server.
            if (externalResourceRefs == null) {
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._132, serverName));
                return result;
            }
            exportNames = externalResourceRefs.getName();
        } else if (clusterName != null && !clusterName.isEmpty()) {
            ClusterType cluster = findClusterType(clusterName, domain);
            ResourceRefsType externalResourceRefs = cluster.getExternalResourceRefs();
            // Same as the server branch, but the message names the cluster.
            if (externalResourceRefs == null) {
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._133, clusterName));
                return result;
            }
            // The names held here are compared below against each resource's name, not against an
            // export-name field.
            exportNames = externalResourceRefs.getName();
        }

        List<ExternalResourceType> externalResources = resources.getExternalResource();
        for (ExternalResourceType externalResourceType : externalResources) {
            List<PropertyType> propertyTypes = externalResourceType.getProperty();
            List<String> properties = new ArrayList<String>();
            for (PropertyType propertyType : propertyTypes) {
                String key = propertyType.getKey();
                String value = propertyType.getValue();
                // Each entry becomes key=value. With keys host and port, the column shows
                // [host=h1, port=80], and an empty property list shows [].
                properties.add(key + "=" + value);
            }

            // With no resource name given, a non-empty reference list limits the rows to
            // referenced names; an empty one lets every resource through.
            if (exportName == null) {
                if (!exportNames.isEmpty()) {
                    if (exportNames.contains(externalResourceType.getName())) {
                        table.addRow(externalResourceType.getName(),
                                externalResourceType.getClassName(),
                                properties.toString());
                    }
                } else {
                    table.addRow(externalResourceType.getName(),
                            externalResourceType.getClassName(),
                            properties.toString());
                }
            } else {
                // An exact, case-sensitive name match adds one row, and the break keeps later
                // resources from being examined.
                if (externalResourceType.getName().equals(exportName)) {
                    table.addRow(externalResourceType.getName(),
                            externalResourceType.getClassName(),
                            properties.toString());
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Carries the parsed filter values. A field left null means that option was absent, and
     * process then applies no filter for it.
     */
    protected class ListExternalResourceOptionParser extends AbstractCommand.OptionParser {

        protected String exportName;
        protected String serverName;
        protected String clusterName;

        protected ListExternalResourceOptionParser(CommandLine cli) {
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

        @Override
        public ListExternalResourceOptionParser invoke() throws CommandException {
            if(cli.hasOption(OPTION_NAME_EXPORT_NAME)) {
                exportName = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
            }

            if(cli.hasOption("server")) {
                serverName = cli.getOptionValue("server");
            } else if (cli.hasOption("cluster")) {
                clusterName = cli.getOptionValue("cluster");
            }

            return this;
        }

    }
}
