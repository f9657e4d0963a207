/*
 * Detaches one external resource name from the external-resource reference lists of the named
 * clusters. getOptions adds a required clusters option, and process casts the parser from
 * getOptionParser to read the cluster names and the resource name. All clusters are looked up
 * before any list is changed. Each cluster then must contain the name; otherwise a
 * CommandException ends the command. Every successful removal adds a per-cluster change query, and
 * the external-resource listing is queued to show afterwards.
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

public class RemoveExternalResourceFromClustersCommand extends AbstractExternalResourceToServersCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredClustersOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._1071)));
		options = appendOptions(options);
		return options;
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		// process casts its parser to this class, so the two methods must stay in step.
		return new AbstractExternalResourceToServerOptionParser(cli);
	}

	@Override
	public String getName() {
		return "remove-external-resource-from-clusters";
	}

	@Override
	public String[] getAliases() {
		return new String[]{"remove-er-from-clusters"};
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._126);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		AbstractExternalResourceToServerOptionParser externalResourceOptionParser = (AbstractExternalResourceToServerOptionParser) optionParser;
		List<String> clusters = externalResourceOptionParser.getClusters();
		// The resource name comes from getName on the parser, and it is the value matched against
		// each cluster's reference entries.
		String exportName = externalResourceOptionParser.getName();
		List<ClusterType> clusterTypeList = new ArrayList<ClusterType>();
		for(String clusterName : clusters) {
			ClusterType clusterType = findClusterType(clusterName, domainType);
			clusterTypeList.add(clusterType);
		}
		
		for(ClusterType clusterType : clusterTypeList) {
			ResourceRefsType externalResourceRefs = clusterType.getExternalResourceRefs();
			// A cluster without an external-resource reference wrapper fails, as does a null name.
			// That error message names only the cluster.
			if(externalResourceRefs != null && exportName != null) {
				List<String> externalResourceRefNames = externalResourceRefs.getName();
				// remove returns false when the name is absent, which triggers the not-found
				// error. Only one equal entry is removed per cluster.
				if (externalResourceRefNames.remove(exportName)){
					configResult.setAction(Action.REMOVE);
					configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._121));
					// Clearing the wrapper when the list empties keeps no empty reference element
					// on the cluster.
					if (externalResourceRefNames.isEmpty()){
						clusterType.setExternalResourceRefs(null);
					}
					// One change query is added for each edited cluster, keyed by cluster name.
					configResult.addChangesQuery(QueryFactory.getExternalResourceRefsInCluster(clusterType.getName()));
				}else{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._139, exportName, clusterType.getName()));
				}
			} else {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._133, clusterType.getName()));
			}
		}
		configResult.addShowCommand(new ListExternalResourcesCommand().getName());
		return configResult;
	}
}
