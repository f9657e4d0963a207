/*
 * Links an existing external resource to one or more servers by adding its name to each server's
 * external-resource reference list. `process` fails when the domain has no resources element or no
 * resource carries the given name. It then resolves every listed server, server templates
 * included, and stops with an error if any of them already references the resource. Only after
 * that check does a second pass add the references and record one change query per server. Because
 * the check throws, a rejected run adds no reference to any server.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class AddExternalResourceToServersCommand
        extends AbstractExternalResourceToServersCommand {

    /**
     * The servers option is required here, and the parent's `appendOptions` adds the rest.
     */
    public Options getOptions(Options options) {
        options.addOption(createRequiredServersOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._812)));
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
        return "add-external-resource-to-servers";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"add-er-to-servers"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._123);
    }

    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser,
                                                 DomainType domainType) throws CommandException {
        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

        AbstractExternalResourceToServerOptionParser externalResourceOptionParser =
                (AbstractExternalResourceToServerOptionParser) optionParser;

        List<String> servers = externalResourceOptionParser.getServers();
        String exportName = externalResourceOptionParser.getName();

        ResourcesType resourcesType = domainType.getResources();
        // With no resources element there is no resource to link, so the command fails before
        // touching any server.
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

        // Servers are all resolved and checked before the second loop changes any of them.
        List<ServerType> serverTypeList = new ArrayList<ServerType>();
        for (String serverName : servers) {
            ServerType serverType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(
                    serverName, domainType);
            serverTypeList.add(serverType);

            ResourceRefsType externalResourceRefs = serverType.getExternalResourceRefs();
            if (externalResourceRefs != null) {
                List<String> externalResourceRefNames = externalResourceRefs.getName();
                for (String externalResourceRefName : externalResourceRefNames) {
                    // An existing reference is an error here and aborts the whole command, so no
                    // server is changed.
                    if (externalResourceRefName.equals(exportName)) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(
                                JeusMessage_DomainConfigurationCommands._140, exportName, serverName));
                    }
                }
            }
        }

        for (ServerType serverType : serverTypeList) {
            if (exportName != null) {
                // Action and config name are set inside the loop, so they stay unset when the
                // server list is empty.
                configResult.setAction(Action.ADD);
                configResult.setConfigName(
                        ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._121));

                ResourceRefsType externalResourceRefsType = serverType.getExternalResourceRefs();
                // The reference list is created and attached only for servers that have none yet.
                if (externalResourceRefsType == null) {
                    ObjectFactory jeusDDObjectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
                    externalResourceRefsType = jeusDDObjectFactory.createResourceRefsType();
                    serverType.setExternalResourceRefs(externalResourceRefsType);
                }

                // No contains check is made here, because the first pass already rejected servers
                // that reference this resource.
                externalResourceRefsType.getName().add(exportName);

                // The query is built by the parent's `getQuery` from the server name.
                configResult.addChangesQuery(getQuery(serverType.getName()));
            }
        }
        configResult.addShowCommand(new ListExternalResourcesCommand().getName());
        return configResult;
    }
}
