/*
 * Links an exported external resource to target servers or clusters for console commands.
 * getOptions always registers a required exportName option first and then lets the
 * getOptions(Options) overload add the command's own options to the same set. The parser reads the
 * export name and the servers and clusters lists. getQuery builds a per-server query for external
 * resource references, and getExternalResourceName flattens the bound reference holder into a list
 * of names.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ResourceRefsType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public abstract class AbstractExternalResourceToServersCommand extends DynamicConfigurationCommand {
    /**
     * This key is "exportName", unlike the "name" key used by AbstractExternalResourceCommand, so
     * the two command families take different flags.
     */
    protected static final String OPTION_NAME_EXPORT_NAME = "exportName";

    @Override
    public Options getOptions() {
        Options options = new Options();
        ArgumentOption exportNameOption = new ArgumentOption(OPTION_NAME_EXPORT_NAME, ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._68));
        exportNameOption.setRequired(true);
        exportNameOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._70));
        options.addOption(exportNameOption);
        // The overload adds the command-specific options after the required export name, into the
        // same Options instance.
        getOptions(options);
        return options;
    }

    /**
     * Only the optional form is exposed; getOptions builds its required copy inline rather than
     * through this helper.
     */
    protected ArgumentOption createExportNameOption(String description) {
        return createExportNameOption(description, false);
    }

    private ArgumentOption createExportNameOption(String description, boolean required) {
        ArgumentOption exportNameOption = new ArgumentOption(OPTION_NAME_EXPORT_NAME, description);
        exportNameOption.setRequired(required);
        exportNameOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._70));
        return exportNameOption;
    }

    protected String getQuery(String serverName) {
        return QueryFactory.getExternalResourceRefsInServer(serverName);
    }

    /**
     * A null holder yields the immutable Collections.emptyList, so adding to that result throws
     * UnsupportedOperationException. Otherwise the names are copied into a new ArrayList, which
     * callers can change without touching the bound object.
     */
    protected List<String> getExternalResourceName(ResourceRefsType customResourceRefsType) {
        if (customResourceRefsType == null) {
            return Collections.emptyList();
        }

        List<String> customResourceNameList = new ArrayList<String>();
        customResourceNameList.addAll(customResourceRefsType.getName());
        return customResourceNameList;
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new AbstractExternalResourceToServerOptionParser(cli);
    }

    protected class AbstractExternalResourceToServerOptionParser extends DynamicConfigurationOptionParser {
        private String name;
        /**
         * Both lists start empty, so callers get an empty list rather than null when the option is
         * absent.
         */
        private List<String> servers = new ArrayList<String>();
        private List<String> clusters = new ArrayList<String>();

        protected AbstractExternalResourceToServerOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public AbstractCommand.OptionParser invoke() throws CommandException {
            super.invoke();
            if (cli.hasOption(OPTION_NAME_EXPORT_NAME)) {
                name = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
            }

            // These keys are string literals, so the option definitions must use the same text, or
            // hasOption stays false and the lists stay empty.
            if (cli.hasOption("servers")) {
                servers = this.getListOption("servers");
            }
            if (cli.hasOption("clusters")) {
                clusters = this.getListOption("clusters");
            }

            return this;
        }

        public List<String> getServers() {
            return servers;
        }

        public List<String> getClusters() {
            return clusters;
        }

        protected String getName() {
            return name;
        }
    }
}
