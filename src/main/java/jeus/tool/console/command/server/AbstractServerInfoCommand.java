/*
 * Builds the server-info console command that subclasses fill in by supplying per-server data
 * through getServerInfo, getServerStatus and getServerPid. run first resolves target server names
 * with ServerInfoOptionParser. sortingServer may then bucket those names by group, node or cluster
 * into sorted maps. Output is a single status or pid message, bucketed tables from printServers,
 * or one flat table with a row per server. Every row comes from getServerRow, whose cell order
 * follows COLUMNS and must match the headers set in getTabularData.
 */
package jeus.tool.console.command.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.node.NodeTaskHandlerService;
import jeus.node.exception.NoSuchNodeException;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.command.util.ResultWrapper;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;

/**
 * This class is parent class of console commands, which displays server's infos.
 *
 *
 */
public abstract class AbstractServerInfoCommand extends AbstractServerCommand
{
	protected static final String OPTION_NAME_STATE= "state";
	protected static final String OPTION_NAME_PID = "pid";
	private static final String OPTION_NAME_GROUP = "g";
	private static final String OPTION_NAME_GROUP_L = "group";
	private static final String OPTION_NAME_NODE = "n";
	private static final String OPTION_NAME_NODE_L = "node";
	private static final String OPTION_NAME_CLUSTER = "c";
	private static final String OPTION_NAME_CLUSTER_L = "cluster";
	
	protected static final String COLUMN_NAME_SERVER_NAME = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._01);
	protected static final String COLUMN_NAME_STATUS = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._112);
	protected static final String COLUMN_NAME_NODE_NAME = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._118);
	protected static final String COLUMN_NAME_PID = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._113);
	protected static final String COLUMN_NAME_CLUSTER_NAME = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._114);
	protected static final String COLUMN_NAME_START_SHUTDOWN_TIME = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._115);
	protected static final String COLUMN_NAME_RESTART = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._116);
	protected static final String COLUMN_NAME_LISTEN_PORT = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._117);
	protected static final String COLUMN_NAME_ENGINES = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._119);
	
	/**
	 * Fixes the cell order of every row built by getServerRow. getTabularData lists its headers
	 * with the same message keys in the same order, so adding or moving a column means changing
	 * both.
	 */
	protected static final String[] COLUMNS = { 
		COLUMN_NAME_SERVER_NAME, 
	    COLUMN_NAME_STATUS, 
	    COLUMN_NAME_NODE_NAME,
	    COLUMN_NAME_PID, 
	    COLUMN_NAME_CLUSTER_NAME, 
	    COLUMN_NAME_START_SHUTDOWN_TIME,
	    COLUMN_NAME_RESTART,
	    COLUMN_NAME_LISTEN_PORT,
	    COLUMN_NAME_ENGINES
	};
	
	/**
	 * Both options sit in one group, so commons-cli rejects a command line that gives state and
	 * pid together.
	 */
	protected OptionGroup getFilterOptionGroup()
	{
		OptionGroup optionGroup = new OptionGroup();
		
		optionGroup.addOption(new Option(OPTION_NAME_STATE, false, "print the state of specified server"));
		optionGroup.addOption(new Option(OPTION_NAME_PID, false, "print the pid of specified server"));
		
		return optionGroup;
	}
	
	/**
	 * OptionBuilder keeps its settings in static state that create consumes and resets, so each
	 * run of configuration calls must come right before its own create. The options share one
	 * group, so at most one can be given. Each takes an optional name: -g alone buckets every
	 * target by its group, while -g g1 lists only group g1.
	 */
	protected OptionGroup getSortingOptionGroup()
	{
		OptionGroup sortingOptGroup = new OptionGroup();

		OptionBuilder.withDescription("print the servers sorted by group");
		OptionBuilder.hasOptionalArg();
		OptionBuilder.withArgName("group-name");
		OptionBuilder.isRequired(false);
		OptionBuilder.withLongOpt(OPTION_NAME_GROUP_L);
		sortingOptGroup.addOption(OptionBuilder.create(OPTION_NAME_GROUP));
		// In cloud mode the cluster option is not registered, so serversByCluster in run cannot be
		// true there.
		if (!JeusEnvironment.currentServerContext().isCloudMode())
		{
			OptionBuilder.withDescription("print the servers sorted by cluster");
			OptionBuilder.hasOptionalArg();
			OptionBuilder.withArgName("cluster-name");
			OptionBuilder.isRequired(false);
			OptionBuilder.withLongOpt(OPTION_NAME_CLUSTER_L);
			sortingOptGroup.addOption(OptionBuilder.create(OPTION_NAME_CLUSTER));
		}

		OptionBuilder.withDescription("print the servers sorted by node");
		OptionBuilder.hasOptionalArg();
		OptionBuilder.withArgName("node-name");
		OptionBuilder.isRequired(false);
		OptionBuilder.withLongOpt(OPTION_NAME_NODE_L);
		sortingOptGroup.addOption(OptionBuilder.create(OPTION_NAME_NODE));

		return sortingOptGroup;
	}
	
	@Override
	public String getSecurity()
	{
		// Uses the command name as its security name, so it follows any override of getName.
		return getName();
	}
	
	@Override
	public String[] getAliases()
	{
		return new String[] { "svrinfo", "serverinfo", "si" };
	}

	@Override
	public String getName()
	{
		return "server-info";
	}
	
	/**
	 * Fetches the info map once, then fills one cell per entry of COLUMNS through getStringResult.
	 * A row therefore always has as many cells as COLUMNS, in the same order.
	 */
	public List<Object> getServerRow(String serverName) throws IOException
	{
		List<Object> row = new ArrayList<Object>();
		
		Map<String, Object> serverInfo = getServerInfo(serverName);
		for(String columnName : COLUMNS)
		{
			row.add(getStringResult(serverInfo, columnName));
		}
		
		return row;
	}
	
	/**
	 * run calls getServerStatus or getServerPid only when exactly one target remains and state or
	 * pid was given; getServerInfo is reached for every printed row.
	 */
	abstract Map<String, Object> getServerInfo(String serverName) throws IOException;
	abstract String getServerStatus(String serverName) throws IOException;
	abstract String getServerPid(String serverName) throws IOException;
	
	
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException
	{
		ResultWrapper resultWrapper = new ResultWrapper();
		
		boolean stateOnly = cli.hasOption(OPTION_NAME_STATE);
		boolean pidOnly = cli.hasOption(OPTION_NAME_PID);

		boolean serversByGroup = cli.hasOption(OPTION_NAME_GROUP);
		boolean serversByNode = cli.hasOption(OPTION_NAME_NODE);
		boolean serversByCluster = cli.hasOption(OPTION_NAME_CLUSTER);
		
		String optionGroupName = cli.getOptionValue(OPTION_NAME_GROUP);
		String optionNodeName = cli.getOptionValue(OPTION_NAME_NODE);
		String optionClusterName = cli.getOptionValue(OPTION_NAME_CLUSTER);

		// Targets are resolved before any sorting; an unknown server name fails here, before
		// anything is printed.
		ServerInfoOptionParser optionParser = new ServerInfoOptionParser(cli).invoke();
		
		List<String> targetServerNames = optionParser.getTargetServerNames();
		
		// These are the buckets that sortingServer fills. servers holds targets with no group,
		// node or cluster. The TreeMaps keep bucket names sorted, so titled tables print in
		// alphabetical order.
		List<String> servers = new ArrayList<>();
		Map<String, List<String>> groups = new TreeMap<>();
		Map<String, List<String>> nodes = new TreeMap<>();
		Map<String, List<String>> clusters = new TreeMap<>();
		
		// This call sits outside the try below, so failures from descriptor or node lookups are
		// not rewrapped into CommandException there.
		sortingServer(serversByGroup, serversByNode, serversByCluster, optionGroupName, optionNodeName, optionClusterName,
				targetServerNames, servers, groups, nodes, clusters);
		
		try
		{
			// State or pid is honored only for exactly one target. For example, on an admin server
			// listing three servers both flags are cleared, and the full table is printed instead.
			if (stateOnly || pidOnly)
			{
				if ((targetServerNames.size() == 1) == false)
				{
					stateOnly = false;
					pidOnly = false;
				}
			}
			if((stateOnly || pidOnly) && (targetServerNames.size() == 1))
			{
				if(stateOnly)
				{
					resultWrapper.addMessage(getServerStatus(targetServerNames.get(0)));
				}
				else
				{
					resultWrapper.addMessage(getServerPid(targetServerNames.get(0)));
				}
			}
			else if (serversByGroup || serversByNode || serversByCluster)
			{
				// Any grouping option routes output here, even one that produced no buckets.
				printServers(resultWrapper, servers, groups, nodes, clusters);
			}
			else
			{
				// In the flat listing, a domain header is followed by one untitled table with a
				// row per target, in the parser's order.
				resultWrapper.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._101, getDomainName()));
				
				TabularData table = getTabularData();
				resultWrapper.addTable(table);

				for(String serverName : targetServerNames)
				{
					List<Object> row = getServerRow(serverName);
					table.addRow(row);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while building output is printed and rethrown as a CommandException
			// carrying the original message and cause.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
		
		return resultWrapper.getResult();
	}
	
	/**
	 * Fills at most one kind of bucket; when several flags are set, the choice follows the order
	 * group, node, cluster. With a name argument, the bucket gets the servers listed for that
	 * name, and the resolved targets are ignored. Without one, each target goes into the bucket of
	 * its own group, node or cluster, or into servers when it has none. Example: targets [das, s1,
	 * s2], with s1 and s2 in group g1 and das in none, give servers [das] and groups {g1: [s1,
	 * s2]}.
	 */
	private void sortingServer(boolean serversByGroup, boolean serversByNode, boolean serversByCluster, String optionGroupName, String optionNodeName,
			String optionClusterName, List<String> targetServerNames, List<String> servers, Map<String, List<String>> groups,
			Map<String, List<String>> nodes, Map<String, List<String>> clusters)
	{
		if (serversByGroup)
		{
			JEUSDomainDescriptor domainDesc = JEUSConfigurationRoot.getInstance().getDomainDescriptor();

			// groupName parser
			if (optionGroupName != null && !optionGroupName.isEmpty())
			{
				groups.put(optionGroupName, domainDesc.getServerNamesFromGroupName(optionGroupName));
			}
			else
			{
				for (String targetServerName : targetServerNames)
				{
					String serverGroupName = domainDesc.getGroupNameOf(targetServerName);
					// A null group name means the server is in no group, so it goes to the
					// untitled table.
					if (serverGroupName == null)
					{
						servers.add(targetServerName);
						continue;
					}

					List<String> list = groups.get(serverGroupName);
					if (list == null)
					{
						list = new ArrayList<>();
						groups.put(serverGroupName, list);
					}

					list.add(targetServerName);
				}
			}
		}
		else if (serversByNode)
		{
			// nodeName parser
			if (optionNodeName != null && !optionNodeName.isEmpty())
			{
				nodes.put(optionNodeName, NodeTaskHandlerService.getInstance().getServerListMappedNode(optionNodeName));
			}
			else
			{
				for (String targetServerName : targetServerNames)
				{
					try
					{
						// A server mapped to no node raises NoSuchNodeException; it is listed in
						// the untitled table rather than failing the command.
						String serverNodeName = NodeTaskHandlerService.getInstance().getNodeName(targetServerName);
						List<String> list = nodes.get(serverNodeName);
						if (list == null)
						{
							list = new ArrayList<>();
							nodes.put(serverNodeName, list);
						}

						list.add(targetServerName);
					}
					catch (NoSuchNodeException e)
					{
						servers.add(targetServerName);
					}
				}
			}
		}
		else if (serversByCluster)
		{
			// Clusters are read from the runtime descriptor, while groups above come from the
			// domain descriptor.
			JEUSDomainDescriptor runtimeDomainDesc = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();

			// clusterName parser
			if (optionClusterName != null && !optionClusterName.isEmpty())
			{
				clusters.put(optionClusterName, runtimeDomainDesc.getServerNamesFromClusterName(optionClusterName));
			}
			else
			{
				for (String targetServerName : targetServerNames)
				{
					String serverClusterName = runtimeDomainDesc.getClusterNameOf(targetServerName);
					// Unlike the group branch, an empty cluster name also counts as no cluster.
					if (serverClusterName == null || serverClusterName.isEmpty())
					{
						servers.add(targetServerName);
						continue;
					}

					List<String> list = clusters.get(serverClusterName);
					if (list == null)
					{
						list = new ArrayList<>();
						clusters.put(serverClusterName, list);
					}

					list.add(targetServerName);
				}
			}
		}
	}

	/**
	 * Prints the domain header, then an untitled table for unbucketed servers if there are any,
	 * then a heading and one titled table per bucket. Only the first non-empty map among groups,
	 * nodes and clusters is printed, which matches sortingServer filling at most one.
	 */
	private void printServers(ResultWrapper resultWrapper, List<String> servers, Map<String, List<String>> groups, Map<String, List<String>> nodes,
			Map<String, List<String>> clusters) throws IOException
	{
		resultWrapper.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._101, getDomainName()));

		if (!servers.isEmpty())
		{
			TabularData tabularData = getTabularData();
			resultWrapper.addTable(tabularData);

			for (String serverName : servers)
			{
				List<Object> row = getServerRow(serverName);
				tabularData.addRow(row);
			}
		}

		if (!groups.isEmpty())
		{
			resultWrapper.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._102));

			addTabularData(resultWrapper, groups);
		}
		else if (!nodes.isEmpty())
		{
			resultWrapper.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._103));

			addTabularData(resultWrapper, nodes);
		}
		else if (!clusters.isEmpty())
		{
			resultWrapper.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._104));

			addTabularData(resultWrapper, clusters);
		}
	}

	/**
	 * Serves any bucket map despite the parameter name. Each entry becomes its own table titled
	 * with the bucket name, in key order. An empty server list yields a table with headers only.
	 */
	private void addTabularData(ResultWrapper resultWrapper, Map<String, List<String>> groups) throws IOException
	{
		for (Map.Entry<String, List<String>> entry : groups.entrySet())
		{
			String key = entry.getKey();
			List<String> value = entry.getValue();

			TabularData tabularData = getTabularData();
			resultWrapper.addTable(tabularData);
			tabularData.setTitle(key);

			for (String serverName : value)
			{
				List<Object> row = getServerRow(serverName);
				tabularData.addRow(row);
			}
		}
	}

	/**
	 * Builds a fresh table on each call, since every bucket gets its own.
	 */
	private TabularData getTabularData()
	{
		TabularData table = new TabularData();
		table.setDisplayNames(new String[] { 
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._01), 
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._112), 
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._118), 
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._113),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._114), 
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._115), 
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._116),
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._117), 
				ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._119) 
		});
		return table;
	}

	/**
	 * Decides which servers run reports on. invoke must be called first, because the target list
	 * stays empty until then.
	 */
	protected class ServerInfoOptionParser extends AbstractCommand.OptionParser
	{
		private List<String> targetServerNames = new ArrayList<String>();

		protected ServerInfoOptionParser(CommandLine cli)
		{
			super(cli);
		}

		@Override
		public ServerInfoOptionParser invoke() throws CommandException
		{
			List<String> serverNames = new LinkedList<String>();
			
			// A given server is checked against every name in the domain, and an unknown one fails
			// with a message listing the valid names. Without it, an admin server reports on every
			// domain server and any other server reports only on itself.
			if(cli.hasOption("server"))
			{
				String givenServerName = cli.getOptionValue("server");
				
				if(!ManagedServerManager.allServerNamesInDomain().contains(givenServerName))
				{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._17, givenServerName, ConsoleUtil.toString(ManagedServerManager.allServerNamesInDomain())));
				}
				
				serverNames.add(givenServerName);					
			}
			else if(AbstractServerInfoCommand.this.isAdminServer())
			{
				serverNames.addAll(ManagedServerManager.allServerNamesInDomain()); 
			}
			else
			{
				serverNames.add(AbstractServerInfoCommand.this.getServerName());
			}
				
			// Names are sorted, then an admin server moves its own name to the front. For example,
			// [s2, das, s1] on admin server das becomes [das, s1, s2].
			Collections.sort(serverNames);
			
			String dasName = AbstractServerInfoCommand.this.getServerName();
			if(AbstractServerInfoCommand.this.isAdminServer() && serverNames.contains(dasName))
			{
				serverNames.remove(dasName);
				
				targetServerNames.add(dasName);
				targetServerNames.addAll(serverNames);
			}
			else
			{
				targetServerNames = serverNames;
			}

			return this;
		}

		public List<String> getTargetServerNames()
		{
			return targetServerNames;
		}
	}
}
