/*
 * Reads or changes the check resolution of a server's EJB engine. The nested parser stores -r as a
 * long whose default, -1, means "not given". process finds the server, including server templates,
 * and creates a defaulted EJB engine when the server has none. It then either stores a positive
 * resolution and reports a change on the server's ejbEngine query, or, when no value was given,
 * returns the current resolution for display.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_EJBCommands;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.EjbEngineType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyCheckResolutionCommand extends DynamicConfigurationCommand
{
	protected static final String OPTION_NAME_RESOLUTION = "r";
	
	@Override
	public Options getOptions(Options options)
	{
		options.addOption(createRequiredServerOption("the name of server you want to modify ejb engine active management configuration"));

		OptionBuilder.withArgName("resolution");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("[Dynamic] a period to examine the ejb engine");
		OptionBuilder.withLongOpt("resolution");
		// This registers -r / --resolution; the parser reads the value back under the same short
		// name.
		options.addOption(OptionBuilder.create(OPTION_NAME_RESOLUTION));

		return options;
	}

	@Override
	public String getName()
	{
		return "modify-check-resolution";
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "modifyresolution", "ejbengineresolution"};
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._03);
	}

	/**
	 * Resolution sits directly on the engine element, so the change query is the server query with
	 * ".ejbEngine" appended.
	 */
	private String getQuery(String serverName)
	{
		return QueryFactory.getServer(serverName) + ".ejbEngine";
	}

	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli)
	{
		return new EjbEngineOptionParser(cli);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException
    {
		EjbEngineOptionParser ejbEngineOptionParser = (EjbEngineOptionParser) optionParser;
		String serverName = ejbEngineOptionParser.getServerName();
		long resolution = ejbEngineOptionParser.getResolution();
		
		// This may resolve to a server template; an engine created below is attached to whatever
		// is returned, even on a show-only call.
		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		
		EjbEngineType ejbEngineType = getEjbEngineType(serverType);

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._04, serverName));
		
		// Example: "-r 5000" gives 5000 > 0, so the value is stored, and since it is not -1 the
		// change branch follows.
		if(resolution > 0)
			ejbEngineType.setResolution(resolution);
		// -1 is the parser default, so this branch runs when -r was not supplied.
		if(resolution == -1)
		{
			configResult.setAction(Action.SHOW);

			// A plain HashMap is enough because only one value is shown.
			Map<String, Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
		
			configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._203), ejbEngineType.getResolution());
		}
		else
		{
			configResult.addChangesQuery(getQuery(serverName));
			configResult.addShowCommand(new ShowCheckResolutionCommand().getName(), "server", serverName);
		}
	
		return configResult;
    }

	/**
	 * Returns the server's engine; when there is none, it creates one filled with XML defaults and
	 * attaches it to serverType, so process never sees null.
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
	
	protected class EjbEngineOptionParser extends DynamicConfigurationOptionParser
	{
		private String serverName = null;
		/**
		 * -1 is the "not given" marker that process tests for.
		 */
		private long resolution = -1;

		public EjbEngineOptionParser(CommandLine cli)
		{
			super(cli);
		}

		public String getServerName()
		{
			return serverName;
		}
		
		public long getResolution()
		{
			return resolution;
		}
		
		@Override
		public EjbEngineOptionParser invoke() throws CommandException
		{
			super.invoke();

			if (cli.hasOption("server"))
				serverName = cli.getOptionValue("server");	

			if (cli.hasOption(OPTION_NAME_RESOLUTION))
			{
				// The value is parsed as an integer and widened to long, and a zero is refused
				// right after.
				resolution = validateIntegerOption(OPTION_NAME_RESOLUTION);
				if (resolution == 0)
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._19, OPTION_NAME_RESOLUTION, resolution));
			}
			
			return this;
		}
	}
	
}
