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

/**
 * This is an abstract class of commands to add or remove custom resource targets.
 * 
 */
public abstract class AbstractCustomResourceToServersCommand extends DynamicConfigurationCommand {
    /**
     * This is the same name as in AbstractCustomResourceCommand, so both command families take the
     * same flag.
     */
    protected static final String OPTION_NAME_EXPORT_NAME = "exportName";

    @Override
    public Options getOptions() {
        final Options options = new Options();
        ArgumentOption exportNameOption = new ArgumentOption(OPTION_NAME_EXPORT_NAME,
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._69));
        // Here exportName is required, unlike the optional variant built in
        // AbstractCustomResourceCommand.
        exportNameOption.setRequired(true);
        exportNameOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._59));
        options.addOption(exportNameOption);
        // The concrete command adds its own options to the same set after exportName.
        getOptions(options);
        return options;
    }

    protected String getQuery(String serverName) {
        return QueryFactory.getCustomResourceRefsInServer(serverName);
    }

    /**
     * Return List<String> of custom-resource name defined on the server XML from the list of CustomResourceType Object.
     *
     * @param customResourceRefsType the custom resource refs of the server
     * @return the custom resource names, empty if none
     */
    protected List<String> getCustomResourceName(ResourceRefsType customResourceRefsType) {
        // Returns the shared immutable empty list, while the non-null path returns a fresh
        // modifiable copy. Callers must not change the result.
        if(customResourceRefsType == null) {
            return Collections.emptyList();
        }

        final List<String> customResourceNameList = new ArrayList<String>();
        customResourceNameList.addAll(customResourceRefsType.getName());
        return customResourceNameList;
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(final CommandLine cli) {
        return new AbstractCustomResourceToServerOptionParser(cli);
    }

    /**
     * This is an option parser class used to resolve the option of a command to add or remove a custom resource target.
     * 
     */
    protected class AbstractCustomResourceToServerOptionParser extends DynamicConfigurationOptionParser {
        private String exportName;
        /**
         * Both lists start empty so the getters never return null when the option is absent. A
         * given option replaces the list entirely.
         */
        private List<String> servers = new ArrayList<String>();
        private List<String> clusters = new ArrayList<String>();

    	protected AbstractCustomResourceToServerOptionParser(final CommandLine cli) {
            super(cli);
        }

    	@Override
        public AbstractCommand.OptionParser invoke() throws CommandException {
        	super.invoke();

        	if (cli.hasOption(OPTION_NAME_EXPORT_NAME)) {
        		// This stays null if the option is absent, even though getOptions marks it
        		// required.
        		exportName = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
        	}

        	// These literal names must match the server and cluster options registered by the
        	// concrete command.
        	if (cli.hasOption("servers")) {
        		servers = getListOption("servers");
        	}

        	if (cli.hasOption("clusters")) {
        		clusters = getListOption("clusters");
        	}

        	return this;
        }

    	public List<String> getServers() {
    		return servers;
    	}

    	public List<String> getClusters() {
    		return clusters;
    	}

    	protected String getExportName() {
        	return exportName;
    	}
    }
}
