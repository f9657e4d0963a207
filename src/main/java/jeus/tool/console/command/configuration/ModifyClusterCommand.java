/*
 * Reads or changes two flags on a named cluster: whether it uses MEJB and whether it uses class
 * FTP. The nested parser takes the cluster name and leaves flag parsing to its parent parser,
 * whose getters return null for a flag that was not given. process finds the cluster and writes
 * each non-null flag. When neither flag was given it shows both current values; otherwise it
 * reports a change on the cluster's query with two follow-up show commands.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ModifyClusterCommand extends AbstractModifyServerIdenticalCommand
{
	public String getName()	{	return "modify-cluster";	}

	public String[] getAliases() {	return new String[] { "modifycluster", "clusterconf", "clusterconfig" };	}

	public Options getOptions(Options options)
	{
		// The required cluster argument is added first, and then the parent appends its shared
		// flag options.
		options.addOption(createRequiredClusterArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._941)));
		super.getOptions(options);
		
		return options;
	}		

	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._942);
	}
	
	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException
    {
		ClusterGroupOptionParser clusterGroupOptionParser = (ClusterGroupOptionParser) optionParser;
		String clusterName = clusterGroupOptionParser.getClusterName();
		Boolean useMEJB = clusterGroupOptionParser.getUseMEJB();
		Boolean classFtp = clusterGroupOptionParser.getClassFtp();

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._210, clusterName));
	
		// The cluster is looked up by the name the parser read, and the flags below are written
		// onto the object it returns.
		ClusterType clusterType = findClusterType(clusterName, domainType);		

		if(useMEJB != null)
			clusterType.setUseMEJB(useMEJB);
		if(classFtp != null)
			clusterType.setClassFtp(classFtp);

		// Both flags being null means no flag option was supplied, so the current values are shown
		// instead of a change.
		if(useMEJB == null && classFtp == null)
		{
			configResult.setAction(Action.SHOW);

			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
		
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._126), clusterType.getUseMEJB());
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._127), clusterType.getClassFtp());
		}
		else
		{
			configResult.addChangesQuery(QueryFactory.getCluster(clusterName));
			// After a change, two show commands follow: the cluster list, and this same command
			// for the cluster, which with no flags falls into the show branch above.
			configResult.addShowCommand(new ListClustersCommand().getName(), clusterName);
			configResult.addShowCommand(getName(), clusterName);
		}

		return configResult;
    }

	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli)
	{
		return new ClusterGroupOptionParser(cli);
	}

	protected class ClusterGroupOptionParser extends ServerIdenticalGroupOptionParser
	{
		private String clusterName = null;
		
		protected ClusterGroupOptionParser(CommandLine cli)
		{
			super(cli);
		}

		public String getClusterName()
		{
			return clusterName;
		}

		public ClusterGroupOptionParser invoke() throws CommandException
		{
			// The cluster name is read before the parent parser runs its own invoke.
			if (cli.hasOption("cluster"))
				clusterName = cli.getOptionValue("cluster");

			super.invoke();
			return this;
		}
	}	

}
