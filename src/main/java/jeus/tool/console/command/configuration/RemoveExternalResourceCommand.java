/*
 * Deletes a named external resource from the domain's resources and strips that name from every
 * server's and every cluster's external-resource reference list. When no name is given, it instead
 * reports the names of all configured external resources. The reference cleanup runs before the
 * resource entry itself is removed. Each server or cluster whose list actually contained the name
 * contributes a change query. After a removal it queues both the external-resource listing and
 * this command's own name as follow-up show commands.
 */
package jeus.tool.console.command.configuration;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ExternalResourceType;
import jeus.xml.binding.jeusDD.ResourceRefsType;
import jeus.xml.binding.jeusDD.ResourcesType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ServersType;

import org.apache.commons.cli.Options;

public class RemoveExternalResourceCommand extends AbstractExternalResourceCommand {

	@Override
	public Options getOptions(Options options) {
		// The name argument is optional, because process treats a missing name as a request to
		// list names.
		options.addOption(createNameArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1061)));
		options = appendOptions(options);
		return options;
	}
	
	@Override
	public String getName() {
		return "remove-external-resource";
	}
	
	@Override
	public String[] getAliases() {
		return new String[]{"removeer", "rmer"};
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._125);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		ExternalResourceOptionParser externalResourceOptionParser = (ExternalResourceOptionParser) optionParser;
		String name = externalResourceOptionParser.getName();
		ResourcesType resourcesType = domainType.getResources();
		// A domain without a resources section fails even on the listing path.
		if(resourcesType == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._131));
		}
		List<ExternalResourceType> externalResourceTypeList = resourcesType.getExternalResource();
		// Without a name, the command becomes a SHOW that returns the current external resource
		// names and changes nothing.
		if(name == null) {
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._129));
			List<String> externalResourceNameList = getExternalResourceName(externalResourceTypeList);
			// LinkedHashMap keeps display order. The map is attached before it is filled, and
			// because the result holds this same object, the later put still appears in the
			// output.
			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._270), externalResourceNameList);
			return configResult;
		}
		ExternalResourceType externalResourceType = null;
		// The first resource whose name equals the argument is chosen, so an unknown name is
		// rejected before any configuration is modified.
		for(ExternalResourceType type : externalResourceTypeList) {
			if(type.getName().equals(name)) {
				externalResourceType = type;
				break;
			}
		}
		if(externalResourceType == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._136, name));
		}
		if(name != null) {
			configResult.setAction(Action.REMOVE);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._121));
			ServersType serversType = domainType.getServers();
			List<ServerType> serverTypeList = serversType.getServer();
			for(ServerType serverType : serverTypeList) {
				ResourceRefsType resourceRefsType = serverType.getExternalResourceRefs();
				if(resourceRefsType == null) {
					continue;
				}
				List<String> serverExternalResourceRefs = resourceRefsType.getName();
				// Only the first matching reference on each server is removed, and a change query
				// is recorded only for servers that held the name.
				for(Iterator iterator = serverExternalResourceRefs.iterator(); iterator.hasNext(); ) {
					String externalResourceRefName = (String) iterator.next();
					if(externalResourceRefName.equals(name)) {
						iterator.remove();
						configResult.addChangesQuery(QueryFactory.getExternalResourceRefsInServer(serverType.getName()));
						break;
					}
				}
				// This check runs for every server with a reference wrapper, so a wrapper that was
				// already empty is cleared too.
				if(resourceRefsType.getName().isEmpty()) {
					serverType.setExternalResourceRefs(null);
				}
			}
			// The clusters section is optional, so it is null-checked before clusters are scanned
			// the same way servers were.
			ClustersType clustersType = domainType.getClusters();
			if(clustersType != null) {
				List<ClusterType> clusterTypeList = clustersType.getCluster();
				for(ClusterType clusterType : clusterTypeList) {
					ResourceRefsType resourceRefsType = clusterType.getExternalResourceRefs();
					if(resourceRefsType == null) {
						continue;
					}
					List<String> clusterExternalResourceRefs = resourceRefsType.getName();
					for(Iterator iterator = clusterExternalResourceRefs.iterator(); iterator.hasNext(); ) {
						String externalResourceRefName = (String) iterator.next();
						if(externalResourceRefName.equals(name)) {
							iterator.remove();
							configResult.addChangesQuery(QueryFactory.getExternalResourceRefsInCluster(clusterType.getName()));
							break;
						}
					}
					if(resourceRefsType.getName().isEmpty()) {
						clusterType.setExternalResourceRefs(null);
					}
				}
			}
			// Breaking right after remove matters: continuing the for-each over the modified list
			// would make the iterator throw ConcurrentModificationException.
			for(ExternalResourceType type : externalResourceTypeList) {
				if(name.equals(type.getName())) {
					externalResourceTypeList.remove(type);
					break;
				}
			}
			// When the last external resource is removed, the list is unset rather than left
			// empty.
			if(externalResourceTypeList.isEmpty()) {
				resourcesType.setExternalResource(null);
			}
			configResult.addChangesQuery(getQuery());
			configResult.addShowCommand(new ListExternalResourcesCommand().getName());
			// Queuing this command's own name as a show command re-runs it without a name, which
			// lists the remaining resources.
			configResult.addShowCommand(getName());
		} else {
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._129));
			List<String> externalResourceNameList = getExternalResourceName(externalResourceTypeList);
			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._270), externalResourceNameList);
		}
		return configResult;
	}
}
