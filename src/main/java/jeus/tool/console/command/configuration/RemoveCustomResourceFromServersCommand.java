/*
 * Detaches one custom resource name from the custom-resource reference lists of the named servers,
 * which may include server templates. The parser returned by getOptionParser is cast back in
 * process to read the server names and the export name. All servers are looked up first, then each
 * one's list is edited. Each successful removal adds a change query and marks the result as a
 * removal. A server that lacks the name or has no list stops the command with a CommandException.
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

public class RemoveCustomResourceFromServersCommand extends AbstractCustomResourceToServersCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1051)));
		options = appendOptions(options);
		return options;
	}
	
	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		// process depends on receiving this exact parser class because it casts to it.
		return new AbstractCustomResourceToServerOptionParser(cli);
	}

	@Override
	public String getName() {
		return "remove-custom-resource-from-servers";
	}
	
	@Override
	public String[] getAliases() {
		return new String[]{"remove-cr-from-servers"};
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._106);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		AbstractCustomResourceToServerOptionParser customResourceOptionParser = (AbstractCustomResourceToServerOptionParser) optionParser;
		List<String> servers = customResourceOptionParser.getServers();
		String exportName = customResourceOptionParser.getExportName();
		List<ServerType> serverTypeList = new ArrayList<ServerType>();
		for(String serverName : servers) {
			// This lookup also accepts server template names, unlike a plain server lookup.
			ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
			serverTypeList.add(serverType);
		}
		for(ServerType serverType : serverTypeList) {
			ResourceRefsType customResourceRefs = serverType.getCustomResourceRefs();
			// A null export name fails here, as does a server with no custom-resource references.
			// The error message carries only the server name.
			if(customResourceRefs != null && exportName != null) {
				List<String> customResourceRefNames = customResourceRefs.getName();
				// Only the first matching entry is removed. For example, [x, y] with export name x
				// leaves [y], and [y] with x gives false and an error.
				if (customResourceRefNames.remove(exportName)){
					configResult.setAction(Action.REMOVE);
					configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._101));
					// An emptied list is replaced by null so no empty reference wrapper remains on
					// the server.
					if (customResourceRefNames.isEmpty()){
						serverType.setCustomResourceRefs(null);
					}
					// getQuery is inherited and builds the change query from the server name
					// alone.
					configResult.addChangesQuery(getQuery(serverType.getName()));
				}else{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._118, exportName, serverType.getName()));
				}
			} else {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._112, serverType.getName()));
			}
		}
		configResult.addShowCommand(new ListCustomResourcesCommand().getName());
		return configResult;
	}
}
