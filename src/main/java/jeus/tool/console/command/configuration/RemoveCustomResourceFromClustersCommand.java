/*
 * Detaches one custom resource name from the custom-resource reference lists of the named clusters
 * in the domain configuration. getOptions puts a required clusters option ahead of the inherited
 * options, and getOptionParser supplies the parser that process later casts back to read the
 * cluster names and the export name. process looks up all named clusters before it edits any of
 * them. It then removes the name from each cluster's list, records one change query per cluster,
 * and adds a listing command to show afterwards.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourceRefsType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemoveCustomResourceFromClustersCommand extends AbstractCustomResourceToServersCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredClustersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1041)));
		options = appendOptions(options);
		return options;
	}
	
	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		// process casts its parser argument to this type, so the two methods must keep returning
		// and expecting the same parser class.
		return new AbstractCustomResourceToServerOptionParser(cli);
	}

	@Override
	public String getName() {
		return "remove-custom-resource-from-clusters";
	}
	
	@Override
	public String[] getAliases() {
		return new String[]{"remove-cr-from-clusters"};
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._107);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		AbstractCustomResourceToServerOptionParser customResourceOptionParser = (AbstractCustomResourceToServerOptionParser) optionParser;
		List<String> clusters = customResourceOptionParser.getClusters();
		String exportName = customResourceOptionParser.getExportName();
		// Every cluster is resolved here before any reference list is touched in the loop below.
		List<ClusterType> clusterTypeList = new ArrayList<ClusterType>();
		for(String clusterName : clusters) {
			ClusterType clusterType = findClusterType(clusterName, domainType);
			clusterTypeList.add(clusterType);
		}
		for(ClusterType clusterType : clusterTypeList) {
			ResourceRefsType customResourceRefs = clusterType.getCustomResourceRefs();
			// A null export name and a cluster without a reference list both end in the same
			// CommandException.
			if(customResourceRefs != null && exportName != null) {
				List<String> customResourceRefNames = customResourceRefs.getName();
				// List.remove(Object) drops only the first equal entry and returns false when none
				// matches. For example, refs [a, b, a] with export name a become [b, a].
				if (customResourceRefNames.remove(exportName)){
					configResult.setAction(Action.REMOVE);
					configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._101));
					// When the last reference goes, the whole wrapper is cleared instead of being
					// left as an empty list.
					if (customResourceRefNames.isEmpty()){
						clusterType.setCustomResourceRefs(null);
					}
					// The change query is built per cluster name, so two edited clusters yield two
					// queries.
					configResult.addChangesQuery(QueryFactory.getCustomResourceRefsInCluster(clusterType.getName()));
				}else{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._119, exportName, clusterType.getName()));
				}
			} else {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._113, exportName, clusterType.getName()));
			}
		}
		configResult.addShowCommand(new ListCustomResourcesCommand().getName());
		return configResult;
	}
}
