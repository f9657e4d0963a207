/*
 * Detaches one external resource name from the external-resource reference lists of the named
 * servers, including server templates. The parser from getOptionParser is cast back in process to
 * obtain the server names and the resource name. Every server is looked up before any edits are
 * made. Each server must hold the name in its list, or a CommandException stops the command.
 * Successful removals add per-server change queries and queue the external-resource listing as a
 * follow-up display.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemoveExternalResourceFromServersCommand extends AbstractExternalResourceToServersCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1081)));
		options = appendOptions(options);
		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		// This parser type is what process casts to when it reads the servers and the name.
		return new AbstractExternalResourceToServerOptionParser(cli);
	}

	@Override
	public String getName() {
		return "remove-external-resource-from-servers";
	}

	@Override
	public String[] getAliases() {
		return new String[]{"remove-er-from-servers"};
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._127);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		AbstractExternalResourceToServerOptionParser externalResourceOptionParser = (AbstractExternalResourceToServerOptionParser) optionParser;
		List<String> servers = externalResourceOptionParser.getServers();
		String exportName = externalResourceOptionParser.getName();
		List<ServerType> serverTypeList = new ArrayList<ServerType>();
		for(String serverName : servers) {
			// The lookup accepts server template names as well as server names.
			ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
			serverTypeList.add(serverType);
		}
		
		for(ServerType serverType : serverTypeList) {
			ResourceRefsType externalResourceRefs = serverType.getExternalResourceRefs();
			// A missing reference wrapper or a null name ends the command with an error that names
			// only the server.
			if(externalResourceRefs != null && exportName != null) {
				List<String> externalResourceRefNames = externalResourceRefs.getName();
				// Only the first equal entry is removed. For example, [e1, e2] with name e2 leaves
				// [e1], while [e1] with name e2 returns false and raises the not-found error.
				if (externalResourceRefNames.remove(exportName)){
					configResult.setAction(Action.REMOVE);
					configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._121));
					// Once the last reference is gone, the wrapper is set to null instead of being
					// kept as an empty list.
					if (externalResourceRefNames.isEmpty()){
						serverType.setExternalResourceRefs(null);
					}
					// The inherited getQuery builds the change query for this one server by its
					// name.
					configResult.addChangesQuery(getQuery(serverType.getName()));
				}else{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._138, exportName, serverType.getName()));
				}
			} else {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._132, serverType.getName()));
			}
		}
		configResult.addShowCommand(new ListExternalResourcesCommand().getName());
		return configResult;
	}
}
