/*
 * Reads or changes the active-management settings of a server's EJB engine from console options.
 * The nested parser turns -mbt and -mit into fields whose defaults, 0 and -1, mean "not given".
 * process then looks up the server, including server templates, and creates any missing EJB engine
 * or active-management element with XML defaults before touching it. When neither option was
 * given, the current values are returned for display. Otherwise the change is reported by the
 * server's ejbEngine.activeManagement query plus a follow-up show command.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_EJBCommands;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.ActiveManagementType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.EjbEngineType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyActiveManagementCommand extends DynamicConfigurationCommand
{
	protected static final String OPTION_NAME_MAX_BLOCKED_THREAD = "mbt";
	protected static final String OPTION_NAME_MAX_IDLE_TIME = "mit";
	
	@Override
	public Options getOptions(Options options)
	{
		// The server option is created as required, while the two tunables below are optional and
		// each takes one argument.
		options.addOption(createRequiredServerOption("the name of server you want to modify ejb engine active management configuration"));
		
		// OptionBuilder keeps its settings in static state until create() is called, so each group
		// of builder calls must end in create before the next group begins.
		OptionBuilder.withArgName("max-blocked-thread");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("[Dynamic] number of maximum blocked thread");
		OptionBuilder.withLongOpt("maxBlockedThread");
		options.addOption(OptionBuilder.create(OPTION_NAME_MAX_BLOCKED_THREAD));
		
		OptionBuilder.withArgName("max-idle-time");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("[Dynamic] time to be determined that a thread is block");
		OptionBuilder.withLongOpt("maxIdleTime");
		options.addOption(OptionBuilder.create(OPTION_NAME_MAX_IDLE_TIME));
		
		return options;
	}

	@Override
	public String getName()
	{
		return "modify-active-management";
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "modifyam" };
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._01);
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli)
	{
		return new ActiveManagementOptionParser(cli);
	}
	
	/**
	 * The change query is the server query with ".ejbEngine.activeManagement" appended, pointing
	 * at the element this command edits.
	 */
	private String getQuery(String serverName)
	{
		return QueryFactory.getServer(serverName) + ".ejbEngine.activeManagement";
	}

	@Override
	public ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException
	{
		ActiveManagementOptionParser activeManagementOptionParser = (ActiveManagementOptionParser) optionParser;
		String serverName = activeManagementOptionParser.getServerName();
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._02, serverName));

		// When the options are absent these are the parser defaults, 0 and -1; a supplied -mbt can
		// never be 0 because invoke rejects it.
		int maxBlockedThread = activeManagementOptionParser.getMaxBlockedThread();
		long maxIdleTime = activeManagementOptionParser.getMaxIdleTime();

		// This may resolve to a server template, and the elements created below are attached to
		// whatever ServerType comes back, even when the command ends up only showing values.
		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);

		EjbEngineType ejbEngineType = getEjbEngineType(serverType);
		ActiveManagementType activeManagementType = getActiveManagementType(ejbEngineType);
		
		// Besides positive counts, -1 is accepted as a max-blocked-thread value. Example: "-mbt 5"
		// gives 5 > 0, so 5 is stored, and because mbt is no longer 0 the change branch is taken.
		if(maxBlockedThread > 0 || maxBlockedThread == -1)
			activeManagementType.setMaxBlockedThread(maxBlockedThread);
		// Only positive idle times are written; the default -1 leaves the element as it was.
		if(maxIdleTime > 0)
			activeManagementType.setMaxIdleTime(maxIdleTime);
		// Both values still at their defaults means neither option set anything, so the command
		// shows the current configuration instead of reporting a change.
		if(maxBlockedThread == 0 && maxIdleTime == -1)
		{
			configResult.setAction(Action.SHOW);

			// LinkedHashMap keeps the display order: max blocked thread first, then max idle time.
			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
		
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._201), activeManagementType.getMaxBlockedThread());
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._202), activeManagementType.getMaxIdleTime());		
		}
		else
		{
			configResult.addChangesQuery(getQuery(serverName));
			configResult.addShowCommand(new ShowActiveManagementCommand().getName(), "server", serverName);
		}
		
		return configResult;
	}	
	
	/**
	 * Returns the server's EJB engine; when there is none, it creates one filled with XML defaults
	 * and attaches it to serverType, so callers never get null.
	 */
	protected EjbEngineType getEjbEngineType(ServerType serverType)
	{
		EjbEngineType runningEjbEngineType = serverType.getEjbEngine();
		if (runningEjbEngineType == null)
		{
			runningEjbEngineType = objectFactory.createEjbEngineType();
			XMLUtils.fillDefault(runningEjbEngineType);
			serverType.setEjbEngine(runningEjbEngineType);
		}
		return runningEjbEngineType;
	}

	/**
	 * Same create-on-demand rule one level down: a missing active-management element is created
	 * with defaults and attached to the given engine before it is returned.
	 */
	protected ActiveManagementType getActiveManagementType(EjbEngineType ejbEngineType)
	{
		ActiveManagementType runningActiveManagementType = ejbEngineType.getActiveManagement();
		if (runningActiveManagementType == null)
		{
			runningActiveManagementType = objectFactory.createActiveManagementType();
			XMLUtils.fillDefault(runningActiveManagementType);
			ejbEngineType.setActiveManagement(runningActiveManagementType);
		}
		return runningActiveManagementType;
	}

	
	/**
	 * The getters return only the field defaults until invoke has parsed the command line.
	 */
	protected class ActiveManagementOptionParser extends DynamicConfigurationOptionParser
	{
		private String serverName = null;
		private int maxBlockedThread = 0;
		private long maxIdleTime = -1;

		public ActiveManagementOptionParser(CommandLine cli)
		{
			super(cli);
		}

		public String getServerName()
		{
			return serverName;
		}
		
		public int getMaxBlockedThread()
		{
			return maxBlockedThread;
		}

		public long getMaxIdleTime()
		{
			return maxIdleTime;
		}
		
		@Override
		public ActiveManagementOptionParser invoke() throws CommandException
		{
			super.invoke();

			if(cli.hasOption("server"))
				serverName = cli.getOptionValue("server");

			if(cli.hasOption(OPTION_NAME_MAX_BLOCKED_THREAD))
			{
				try
				{
					// Non-numeric text, or a number outside the int range, raises
					// NumberFormatException, which is rethrown as a CommandException naming the
					// option.
					maxBlockedThread = Integer.valueOf(cli.getOptionValue(OPTION_NAME_MAX_BLOCKED_THREAD));
				}
				catch (NumberFormatException e)
				{
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._5, OPTION_NAME_MAX_BLOCKED_THREAD));
				}
				// Only -1 or a positive count survives these two checks: -2 fails the first, and 0
				// fails the second.
				if (maxBlockedThread < 0 && maxBlockedThread != -1)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._6, OPTION_NAME_MAX_BLOCKED_THREAD));
				if (maxBlockedThread == 0)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._19, OPTION_NAME_MAX_BLOCKED_THREAD, maxBlockedThread));
			}
			
			if(cli.hasOption(OPTION_NAME_MAX_IDLE_TIME))
			{
				maxIdleTime = validateLongOption(OPTION_NAME_MAX_IDLE_TIME);
				// A zero idle time is refused with the same message used for a zero
				// max-blocked-thread.
				if (maxIdleTime == 0)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._19, OPTION_NAME_MAX_IDLE_TIME, maxIdleTime));
			}

			return this;
		}
	}
}
