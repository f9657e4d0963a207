/*
 * Implements "show-check-resolution" (alias "showresolution"), which runs only on the admin server
 * and shows the resolution setting of one server's EJB engine. It extends the modify command to
 * reuse that command's option parser, its server lookup that also searches server templates, and
 * its print path. The only option it accepts is a required server name, and the value is read from
 * the current domain type without changing it.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.Map;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_EJBCommands;
import jeus.tool.console.model.Result;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.EjbEngineType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowCheckResolutionCommand extends ModifyCheckResolutionCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();
		options.addOption(createRequiredServerOption(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1141)));
		return options;
	}

	@Override
	public String getName() {
		return "show-check-resolution";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "showresolution" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._29);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context)
			throws CommandException {
		if (!isAdminServer())
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._03,
							getName()));

		DynamicConfigurationOptionParser optionParser = (DynamicConfigurationOptionParser) getOptionParser(
				cli).invoke();
		// This cast assumes that the inherited getOptionParser builds an EjbEngineOptionParser.
		EjbEngineOptionParser ejbEngineOptionParser = (EjbEngineOptionParser) optionParser;
		String serverName = ejbEngineOptionParser.getServerName();

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(
				ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._04,
						serverName));
		ConfigurationManager configManager = ConfigurationManager.getInstance();
		try {
			DomainType domainType = (DomainType) configManager
					.getXmlDomainType();
			// The server is looked up by name, and server templates are included in the search.
			ServerType serverType = findServerTypeIncludingServerTemplate(
					serverName, domainType);
			EjbEngineType ejbEngineType = getEjbEngineType(serverType);

			configResult.setAction(Action.SHOW);
			// A plain HashMap is enough here because the result holds a single entry.
			Map<String, Object> configValues = new HashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);
			configValues.put(ConsoleMessageBundle
					.getMessage(JeusMessage_CommandDisplayNames._203),
					ejbEngineType.getResolution());
		} catch (Exception e) {
			// CommandExceptions pass through as they are; any other failure is printed and wrapped
			// in a CommandException that keeps its message.
			if (e instanceof CommandException) {
				throw (CommandException) e;
			} else {
				e.printStackTrace();
				throw new CommandException(e.getMessage(), e);
			}
		}

		return print(configResult, optionParser.isDetail());
	}
}
