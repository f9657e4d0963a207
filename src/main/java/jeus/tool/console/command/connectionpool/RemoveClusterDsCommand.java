/*
 * Implements the remove-cluster-data-source console command. With an id, process deletes the
 * matching cluster data source from the domain tree and prunes any parent elements left empty. It
 * also strips that id from the data-source lists of every server and cluster, recording a changes
 * query for each element it touched. Without an id, it removes nothing and instead lists every
 * configured data source id, database and cluster alike, in show mode.
 */
package jeus.tool.console.command.connectionpool;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class RemoveClusterDsCommand extends DynamicConfigurationCommand
{

	protected static final String OPTION_NAME_DATA_SOURCE_ID = "id";

	protected static final String OPTION_NAME_DATA_SOURCE_ID_LONG = "dataSourceID";

	/**
	 * Unlike the modify command, the id option is not marked required, because leaving it out is
	 * how the listing mode is reached.
	 */
	@Override
	public Options getOptions(Options options)
	{
		OptionBuilder.withArgName("data-source-id");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("cluster data source ID to delete");
		OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_ID_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID));
		return options;
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domain) throws CommandException
	{
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();

		RemoveClusterDsOptionParser removeClusterDsOptionParser = (RemoveClusterDsOptionParser) optionParser;
		if (removeClusterDsOptionParser.getDataSourceID() != null)
		{
			configResult.setAction(Action.REMOVE);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.RemoveClusterDsCommand_751, removeClusterDsOptionParser.getDataSourceID()));

			ClusterDsType clusterDsType = getClusterDsType(domain, removeClusterDsOptionParser.getDataSourceID());
			// A non-null lookup also guarantees that the resources and data-source elements exist,
			// which the removal and pruning below rely on.
			if (clusterDsType == null)
			{
				throw new CommandException(JeusMessage_ConnectionPoolCommands.RemoveDatabaseCommand_601, removeClusterDsOptionParser.getDataSourceID());
			}

			domain.getResources().getDataSource().getClusterDs().remove(clusterDsType);
			configResult.addChangesQuery(QueryFactory.getClusterDsList());
			configResult.addShowCommand(getName());

			// Prunes from the bottom up. An empty cluster-ds list is nulled first, then the
			// data-source element when it holds no databases either, then resources when no other
			// resource kind is set. Example: removing the only cluster data source from a domain
			// whose resources hold nothing else leaves no resources element at all.
			if (!domain.getResources().getDataSource().isSetClusterDs())
			{
				domain.getResources().getDataSource().setClusterDs(null);

				if (!domain.getResources().getDataSource().isSetDatabase())
				{
					domain.getResources().setDataSource(null);

					if (!domain.getResources().isSetCustomResource() && !domain.getResources().isSetExternalSource() && !domain.getResources().isSetJaxrSource() && !domain.getResources().isSetMailSource() && !domain.getResources().isSetMessageBridge() && !domain.getResources().isSetUrlSource())
					{
						domain.setResources(null);
					}
				}
			}

			// remove reference to this data source from all servers
			if (domain.isSetServers() && domain.getServers().isSetServer())
			{
				List<ServerType> servers = domain.getServers().getServer();
				for (ServerType server : servers)
				{
					if (server.isSetDataSources())
					{
						// List.remove drops only the first matching entry, and removed tells
						// whether this server referenced the id at all; only then is a query
						// added. An emptied list is dropped, so no empty data-sources element
						// remains.
						boolean removed = server.getDataSources().getDataSource().remove(removeClusterDsOptionParser.getDataSourceID());
						if (removed)
						{
							if (server.getDataSources().getDataSource().isEmpty())
							{
								server.setDataSources(null);
							}
							configResult.addChangesQuery(QueryFactory.getDataSourcesInServer(server.getName()));
						}
					}
				}
			}
			
			// remove reference to this data source from all clusters
			if (domain.isSetClusters() && domain.getClusters().isSetCluster())
			{
				List<ClusterType> clusters = domain.getClusters().getCluster();
				for (ClusterType cluster : clusters)
				{
					if (cluster.isSetDataSources())
					{
						// Same handling as for servers, applied to cluster-level references, with
						// one changes query per cluster that held the id.
						boolean removed = cluster.getDataSources().getDataSource().remove(removeClusterDsOptionParser.getDataSourceID());
						if (removed)
						{
							if (cluster.getDataSources().getDataSource().isEmpty())
							{
								cluster.setDataSources(null);
							}
							configResult.addChangesQuery(QueryFactory.getDataSourcesInCluster(cluster.getName()));
						}
					}
				}
			}
		}
		else
		{
			// Show mode: with no id given, all data source ids are reported and the domain is left
			// unchanged.
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_555));

			Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();

			fillCurrentDataSourceConfiguration(currentConfigurations, domain);

			configResult.setCurrentConfigs(currentConfigurations);
		}

		return configResult;
	}

	/**
	 * Fills the map with one entry per data source id, databases first and then cluster data
	 * sources, each mapped to a message naming its kind. The map is keyed by id, so if a database
	 * and a cluster data source share an id, the later put replaces the value but keeps the first
	 * position.
	 */
	private void fillCurrentDataSourceConfiguration(Map<String, Object> currentConfigurations, DomainType domain)
	{
		// getDataSources
		if (domain.isSetResources() && domain.getResources().isSetDataSource())
		{
			// getDatabase
			if (domain.getResources().getDataSource().isSetDatabase())
			{
				for (DatabaseType databaseType : domain.getResources().getDataSource().getDatabase())
				{
					currentConfigurations.put(databaseType.getDataSourceId(), ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_553));
				}
			}

			// getClusterDS
			if (domain.getResources().getDataSource().isSetClusterDs())
			{
				for (ClusterDsType clusterDsType : domain.getResources().getDataSource().getClusterDs())
				{
					currentConfigurations.put(clusterDsType.getDataSourceId(), ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_554));
				}
			}
		}
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli)
	{
		return new RemoveClusterDsOptionParser(cli);
	}

	protected class RemoveClusterDsOptionParser extends DynamicConfigurationOptionParser
	{
		protected String dataSourceID;

		RemoveClusterDsOptionParser(CommandLine commandLine)
		{
			super(commandLine);
		}

		@Override
		public DynamicConfigurationOptionParser invoke() throws CommandException
		{
			super.invoke();
			// getOptionValue returns null when the option is absent, which leaves dataSourceID
			// null and sends process into show mode.
			if (cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID) != null)
			{
				dataSourceID = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID);
			}

			validate();
			return this;
		}

		protected String getDataSourceID()
		{
			return dataSourceID;
		}

		private void validate() throws CommandException
		{

		}
	}

	/**
	 * Same exact-match search as in the modify command. It returns the element from the domain's
	 * own cluster-ds list, so process can pass it to remove on that list.
	 */
	private ClusterDsType getClusterDsType(DomainType domain, String dataSourceID)
	{
		// getDataSource
		if (domain.isSetResources() && domain.getResources().isSetDataSource())
		{
			// getClusterDs
			for (ClusterDsType clusterDsType : domain.getResources().getDataSource().getClusterDs())
			{
				if (clusterDsType.getDataSourceId().equals(dataSourceID))
					return clusterDsType;
			}
		}

		return null;
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "rmcds" };
	}

	@Override
	public String getName()
	{
		return "remove-cluster-data-source";
	}

	@Override
	public String getSimpleDescription()
	{
		return "remove cluster data source configuration";
	}

}
