/*
 * Binds an existing custom resource to one or more servers by adding its export name to each
 * server's custom resource references. Server names are resolved through a lookup that also covers
 * server templates. The first pass checks that the resources section and the named resource exist,
 * resolves every server, and fails if any server already references the name. Only then does the
 * second pass create missing reference containers, append the name, and record one change query
 * per server through the inherited getQuery.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.CustomResourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * add-custom-resource-to-servers associate an existing custom resource to servers.
 *
 */
public class AddCustomResourceToServersCommand extends
        AbstractCustomResourceToServersCommand {

    /**
     * The servers option is required here, and the inherited common options are added after it.
     */
    @Override
    public Options getOptions(Options options) {
        options.addOption(createRequiredServersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._812)));
        options = appendOptions(options);
        return options;
    }

    @Override
    protected DynamicConfigurationCommand.DynamicConfigurationOptionParser
    getOptionParser(CommandLine cli) {
        return new AbstractCustomResourceToServerOptionParser(cli);
    }

    @Override
    public String getName() {
        return "add-custom-resource-to-servers";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "add-cr-to-servers" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._103);
    }

    /**
     * The export name must match an existing custom resource. A missing resources section or an
     * unknown name ends the command before any server is looked up.
     */
    @Override
    protected ConfigurationResultWrapper process(
            DynamicConfigurationOptionParser optionParser,
            DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

        AbstractCustomResourceToServerOptionParser customResourceOptionParser =
                (AbstractCustomResourceToServerOptionParser) optionParser;

        List<String> servers = customResourceOptionParser.getServers();
        String exportName = customResourceOptionParser.getExportName();

        ResourcesType resourcesType = domainType.getResources();
        if(resourcesType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._111));
        }
        List<CustomResourceType> customResourceTypeList = resourcesType.getCustomResource();

        CustomResourceType customResourceType = null;
        // The first resource whose stored export name equals the requested one is used, and the
        // search stops there.
        for(CustomResourceType type : customResourceTypeList) {
            if(type.getExportName().equals(exportName)) {
                customResourceType = type;
                break;
            }
        }
        if(customResourceType == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._116, exportName));
        }

        // Servers are resolved and checked for an existing reference before any of them is
        // changed, so a conflict on one server leaves all of them untouched.
        List<ServerType> serverTypeList = new ArrayList<ServerType>();
        for (String serverName : servers) {
            ServerType serverType =
                    findServerTypeIncludingServerTemplate(serverName, domainType);
            serverTypeList.add(serverType);

            ResourceRefsType customResourceRefs = serverType.getCustomResourceRefs();
            if(customResourceRefs != null) {
                List<String> customResourceRefNames = customResourceRefs.getName();

                for(String customResourceRefName : customResourceRefNames) {
                    // A server that already references this export name stops the whole command
                    // with a server-specific message.
                    if(customResourceRefName.equals(exportName)) {
                        throw new CommandException(ConsoleMessageBundle
                                .getMessage(JeusMessage_DomainConfigurationCommands._142, exportName, serverName));
                    }
                }
            }
        }

        // Every server here already passed the duplicate check, so the export name is appended
        // directly.
        for(ServerType serverType : serverTypeList) {
            if(exportName != null) {
                configResult.setAction(Action.ADD);
                configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._101));

                ResourceRefsType customResourceRefsType = serverType.getCustomResourceRefs();
                if(customResourceRefsType == null) {
                    // The reference container is created through the shared JAXB object factory
                    // only when the server has none.
                    ObjectFactory jeusDDObjectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();

                    customResourceRefsType = jeusDDObjectFactory.createResourceRefsType();
                    serverType.setCustomResourceRefs(customResourceRefsType);
                }

                customResourceRefsType.getName().add(exportName);

                // Each server adds its own change query, keyed by the resolved server's name.
                configResult.addChangesQuery(getQuery(serverType.getName()));
            }
        }

        configResult.addShowCommand(new ListCustomResourcesCommand().getName());

        return configResult;
    }
}
