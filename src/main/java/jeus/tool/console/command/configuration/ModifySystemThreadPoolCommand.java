/*
 * Implements a console command that edits a server's system thread pool and per-service reserved
 * thread counts in a domain configuration, or, when nothing is to be changed, fills a result with
 * the current values for display. The inner parser reads the options and rejects invalid
 * combinations in invoke. process then branches on which kinds of change the parser reports. Edits
 * go to the server type returned by findServerTypeIncludingServerTemplate, creating missing pool,
 * stuck-thread and shared-pool elements on the way. Each edit adds a change query to the result,
 * which also carries the config name and follow-up show commands.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.ActionOnStuckThreadType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SharedPoolType;
import jeus.xml.binding.jeusDD.StuckThreadHandlingType;
import jeus.xml.binding.jeusDD.SystemThreadPoolType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifySystemThreadPoolCommand extends AbstractModifyThreadPoolCommand
{
	/**
	 * Short and long names of the reserved-thread option. Its value is read with
	 * validateIntegerOption, and -1 stands for "not given".
	 */
	private static final String OPTION_NAME_RESERVED_NUM = "r";
	private static final String OPTION_NAME_RESERVED_NUM_L = "reservednum";

	@SuppressWarnings("static-access")
	@Override
	public Options getOptions(Options options)
	{
		// Base options come first, so this command only adds the service and reserved-count
		// options on top of them.
		options = super.getOptions(options);
		
		// The service option's description lists the permitted services taken from
		// serviceRestriction.
		options.addOption(createServiceOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._301, ConsoleUtil.toString(serviceRestriction)), false));
		
		// Commons CLI OptionBuilder keeps its settings in static state until create is called.
		// These calls must therefore run in sequence, ending with create, before any other option
		// is built.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._302));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._303));
		OptionBuilder.withLongOpt(OPTION_NAME_RESERVED_NUM_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_RESERVED_NUM));

		return options;
	}
	
	private String getQuery(String serverName)
	{
		// Query for the server's systemThreadPool element, used to report which part of the
		// configuration changed.
		return QueryFactory.getServer(serverName)+"."+"systemThreadPool";
	}
	
	@Override
	public String getName()
	{
		return "modify-system-thread-pool";
	}

	@Override
	public String[] getAliases()
	{
		return new String[] {
			"modify-systp",
			"modifysystp",
			"systpconfig",
			"systpconf"
		};
	}
	
	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._01);
	}
	
	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli)
	{
		return new SystemThreadPoolOptionParser(cli);
	}
	
	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException
	{
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		
		// The cast relies on getOptionParser returning a SystemThreadPoolOptionParser for this
		// command.
		SystemThreadPoolOptionParser systemOptionParser = (SystemThreadPoolOptionParser)optionParser;
		String serverName = systemOptionParser.getServerName();
		String serviceName = systemOptionParser.getServiceName();
		// This is -1 when -r was not given.
		int reservedNum = systemOptionParser.getReservedNum();
		
		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		
		// Any requested change takes this branch; both kinds of change may be applied in one run.
		if (systemOptionParser.changedSystemThreadPool() || systemOptionParser.changedServiceReservedThread())
		{
			if (systemOptionParser.changedSystemThreadPool())
			{
				changeSystemThreadPool(systemOptionParser, serverName, configResult, serverType);
			}
			
			if (systemOptionParser.changedServiceReservedThread())
			{
				changeServiceReservedThread(serverName, serviceName, reservedNum, configResult, serverType);
			}

			// With only a reserved-count change, for example "-service X -r 5", the header names
			// the service and both show commands get "serverName -service X". A run that changes
			// the pool, whether or not it also changes a reserved count, falls to the else branch
			// and uses the server-level header.
			if (!systemOptionParser.changedSystemThreadPool() && systemOptionParser.changedServiceReservedThread())
			{
				configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._03, serviceName, serverName));

				configResult.addShowCommand(new ShowSystemThreadPoolCommand().getName(), serverName + " " + "-" + "service" + " " + serviceName);
				configResult.addShowCommand(getName(), serverName + " " + "-" + "service" + " " + serviceName);
			}
			else
			{
				configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._02, serverName));

				configResult.addShowCommand(getName(), serverName);
				configResult.addShowCommand(new ShowSystemThreadPoolCommand().getName(), serverName);
			}
		}	
		else
		{
			// DOMAIN OPTION NAME serverName OPTION -service serviceName
			// 서비스 쓰레드 풀 정보 조회
			if (!systemOptionParser.changedSystemThreadPool() && serviceName != null && reservedNum == -1)
			{
				// Only -service was given, without -r, so the command shows that one service's
				// reserved count instead of modifying anything.
				showServiceThreadPool(configResult, serverName, serviceName, serverType);
				
			}
			// DOMAIN OPTION NAME serverName
			// 시스템 쓰레드 풀 정보 조회 
			else if (!systemOptionParser.changedSystemThreadPool() && !systemOptionParser.changedServiceReservedThread())
			{
				// No options to change were given, so the whole system pool and every restricted
				// service's reserved count are shown.
				showSystemThreadPool(configResult, serverName, serverType);
			}
		}
		
		return configResult;
	}	
	
	protected void showSystemThreadPool(ConfigurationResultWrapper configResult, String serverName, ServerType serverType)
	{
		configResult.setAction(Action.SHOW);
		configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._02, serverName));
		
		// A LinkedHashMap keeps insertion order, so pool values print before the per-service rows.
		Map<String, Object> configValues = new LinkedHashMap<String, Object>();
		configResult.setCurrentConfigs(configValues);
		
		makeSystemThreadPoolConfiguration(serverType, configValues);
		
		for (String aServiceName : serviceRestriction)
		{
			makeServiceThreadPoolTable(serverType, configValues, aServiceName);
		}
	}
	protected void showServiceThreadPool(ConfigurationResultWrapper configResult, String serverName, String serviceName, ServerType serverType)
	{
		configResult.setAction(Action.SHOW);
		configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._03, serviceName, serverName));
		
		Map<String, Object> configValues = new LinkedHashMap<String, Object>();
		configResult.setCurrentConfigs(configValues);
		
		makeServiceThreadPoolTable(serverType, configValues, serviceName);
	}	

	private void changeServiceReservedThread(String serverName, String serviceName, int reservedNum, ConfigurationResultWrapper configResult, ServerType serverType)
	{
		// Any dedicated setting is cleared before the shared pool's reserved count is set.
		ThreadPoolingType poolingType = this.getPoolingType(serviceName, serverType);
		if (poolingType.isSetDedicated())
			poolingType.setDedicated(null);
		
		SharedPoolType sharedPoolType = this.getSharedThreadPoolType(serviceName, serverType);
		sharedPoolType.setReservedThreadNum(reservedNum);
		
		configResult.addChangesQuery(getServiceQuery(serverName, serviceName));
	}	
	

	private void changeSystemThreadPool(SystemThreadPoolOptionParser systemThreadPoolOptionParser, String serverName, ConfigurationResultWrapper configResult, ServerType serverType)
	{
		// Missing system-pool and stuck-handling elements are created and attached here, before
		// any option value is checked.
		SystemThreadPoolType runningSystemThreadPoolType = this.getSystemThreadPoolType(serverType);
		StuckThreadHandlingType runningStuckThreadHandlingType = this.getStuckThreadHandling(runningSystemThreadPoolType);
		
		int min = systemThreadPoolOptionParser.getMin();
		int max = systemThreadPoolOptionParser.getMax();
		long keepalivetime = systemThreadPoolOptionParser.getKeepalivetime();
		int queueSize = systemThreadPoolOptionParser.getQueueSize();
		long maxStuckTime = systemThreadPoolOptionParser.getMaxStuckTime();
		ActionOnStuckThreadType actionOnStuck = systemThreadPoolOptionParser.getActionOnStuck();
		long stuckThreadCheckPeriod = systemThreadPoolOptionParser.getStuckThreadCheckPeriod();
		
		// Each field changes only when its option value passes the threshold. min, keepalive,
		// queue size and max stuck time accept 0, while max and the check period must be above 0.
		// For example, a max of 0 leaves the current max untouched.
		if (min >= 0)
			runningSystemThreadPoolType.setMin(min);
		if (max > 0)
			runningSystemThreadPoolType.setMax(max);
		if (keepalivetime >= 0)
			runningSystemThreadPoolType.setKeepAliveTime(keepalivetime);
		if (queueSize >= 0)
			runningSystemThreadPoolType.setQueueSize(queueSize);
		if (maxStuckTime >= 0)
			runningStuckThreadHandlingType.setMaxStuckThreadTime(maxStuckTime);
		if (actionOnStuck != null)
			runningStuckThreadHandlingType.setActionOnStuckThread(actionOnStuck);
		if (stuckThreadCheckPeriod > 0)
			runningStuckThreadHandlingType.setStuckThreadCheckPeriod(stuckThreadCheckPeriod);
		
		// One query covers all of the fields above, whichever of them actually changed.
		configResult.addChangesQuery(getQuery(serverName));
	}
	
	private void makeSystemThreadPoolConfiguration(ServerType serverType, Map<String, Object> configValues)
	{
		// The pool is read directly rather than through getSystemThreadPoolType, so showing a
		// server without a pool adds none and leaves the map empty.
		SystemThreadPoolType runningSystemThreadPoolType = serverType.getSystemThreadPool();
		if (runningSystemThreadPoolType != null) {
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._10), runningSystemThreadPoolType.getMin());
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._11), runningSystemThreadPoolType.getMax());
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._12), runningSystemThreadPoolType.getKeepAliveTime());
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._13), runningSystemThreadPoolType.getQueueSize());
			StuckThreadHandlingType runningStuckThreadHandlingType = getStuckThreadHandling(runningSystemThreadPoolType);
			if (runningStuckThreadHandlingType != null) {
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._14), runningStuckThreadHandlingType.getMaxStuckThreadTime());
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._15), runningStuckThreadHandlingType.getActionOnStuckThread());
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._16), runningStuckThreadHandlingType.getStuckThreadCheckPeriod());
			}
		}
	}
	private void makeServiceThreadPoolTable(ServerType serverType, Map<String, Object> configValues, String aServiceName)
	{
		// getSharedThreadPoolType creates and attaches an empty shared pool when none exists, so
		// this lookup also works for a service that has no shared pool yet.
		SharedPoolType sharedPoolType = this.getSharedThreadPoolType(aServiceName, serverType);
		if (sharedPoolType != null) {
			// The display key is a message formatted with the service name, so each service gets
			// its own row.
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._17, aServiceName), sharedPoolType.getReservedThreadNum());
		}
	}	

	/**
	 * Returns the pool's stuck-thread handling element, creating and attaching an empty one first
	 * if it is absent. Later setters then always have a target.
	 */
	private StuckThreadHandlingType getStuckThreadHandling(SystemThreadPoolType runningSystemThreadPoolType)
	{
		StuckThreadHandlingType runningStuckThreadHandlingType = runningSystemThreadPoolType.getStuckThreadHandling();
		if (runningStuckThreadHandlingType == null) {
			runningStuckThreadHandlingType = objectFactory.createStuckThreadHandlingType();
			runningSystemThreadPoolType.setStuckThreadHandling(runningStuckThreadHandlingType);
		}
		return runningStuckThreadHandlingType;
	}
	
	/**
	 * Lazily creates the server's system thread pool element, so callers can modify it without a
	 * null check.
	 */
	private SystemThreadPoolType getSystemThreadPoolType(ServerType serverType)
	{
		SystemThreadPoolType runningSystemThreadPoolType = serverType.getSystemThreadPool();
		if (runningSystemThreadPoolType == null) {
			runningSystemThreadPoolType = objectFactory.createSystemThreadPoolType();
			serverType.setSystemThreadPool(runningSystemThreadPoolType);
		}
		return runningSystemThreadPoolType;
	}

	/**
	 * Finds the service's pooling element and makes sure it has a shared pool, attaching a new one
	 * when needed.
	 */
	private SharedPoolType getSharedThreadPoolType(String serviceName, ServerType serverType)
	{
		ThreadPoolingType poolingType = getPoolingType(serviceName, serverType);
		SharedPoolType shared = poolingType.getShared();
		if (shared == null) {
			shared = objectFactory.createSharedPoolType();
			poolingType.setShared(shared);
		}
		return shared;
	}
	
	/**
	 * Adds the -service and -r options to the base thread-pool parser. As an inner class it reads
	 * the outer command's option names.
	 */
	private class SystemThreadPoolOptionParser extends ThreadPoolOptionParser
	{
		/**
		 * Stays null unless -service is given.
		 */
		private String serviceName = null;
		/**
		 * -1 means -r was not given. An explicit "-r -1" therefore looks the same as omitting the
		 * option.
		 */
		private int reservedNum = -1;
		
		public SystemThreadPoolOptionParser(CommandLine cli)
		{
			super(cli);
		}
		
		public String getServiceName()
		{
			return serviceName;
		}
		
		public int getReservedNum()
		{
			return reservedNum;
		}
		
		@Override
		public SystemThreadPoolOptionParser invoke() throws CommandException
		{
			// The base options are parsed first, so changed() already reflects the pool options
			// when the checks below run.
			super.invoke();
			
			if (cli.hasOption("service"))
			{
				// Only names listed in serviceRestriction are accepted for -service.
				serviceName = validateChoiceOption("service", AbstractModifyThreadPoolCommand.serviceRestriction);
			}
			
			
			if (cli.hasOption(OPTION_NAME_RESERVED_NUM))
				reservedNum = validateIntegerOption(OPTION_NAME_RESERVED_NUM);
		
			
			// a reserved thread count needs a service
			if (serviceName == null && reservedNum != -1)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._04));
			}
			
			// -service without -r means "show this service". That request cannot be combined with
			// a pool change, so the mix is rejected.
			if (changedSystemThreadPool() && serviceName != null && reservedNum == -1)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._06, serviceName));
			}
			
			return this;
		}
		
		private boolean changedSystemThreadPool()
		{
			// Reports whether any of the base pool options were given.
			return this.changed();
		}

		private boolean changedServiceReservedThread()
		{
			// A reserved-count change needs both a service name and a count. The count can no
			// longer be -1 here without a service, because invoke rejects that.
			return serviceName != null && reservedNum != -1;
		}
	}	
}
