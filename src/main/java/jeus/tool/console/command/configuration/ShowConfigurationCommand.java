/*
 * Base for read-only configuration commands. run refuses to execute unless this is the admin
 * server, parses the options through the subclass parser, fetches the current domain type from the
 * configuration manager, and hands both to the subclass's process. Errors that are not already
 * CommandExceptions are printed and wrapped.
 */
package jeus.tool.console.command.configuration;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;

public abstract class ShowConfigurationCommand extends AbstractConfigurationCommand {
	/**
	 * Subclasses supply the parser; run calls invoke on it before process, so the parsed values
	 * are ready when process runs.
	 */
	protected abstract AbstractCommand.OptionParser getOptionParser(CommandLine cli);

	/**
	 * Builds the result to show from the parsed options and the current domain configuration.
	 */
	@SuppressWarnings("rawtypes")
	protected abstract Result process(AbstractCommand.OptionParser optionParser, DomainType domainType)
			throws CommandException;

	@SuppressWarnings("rawtypes")
	@Override
	public Result run(CommandLine cli, ConsoleContext context)
			throws CommandException {
		if (!isAdminServer())
			throw new CommandException(ConsoleMessageBundle.getMessage(
					JeusMessage_DomainConfigurationCommands._03, getName()));

		AbstractCommand.OptionParser optionParser = getOptionParser(cli).invoke();

		ConfigurationManager configManager = ConfigurationManager.getInstance();

		try {
			DomainType domainType = (DomainType) configManager.getXmlDomainType();
			Result configResult = process(optionParser, domainType);
			return configResult;
		} catch (Exception e) {
			// CommandExceptions from process reach the console unchanged; other exceptions are
			// printed and rewrapped with their message.
			if (e instanceof CommandException) {
				throw (CommandException) e;
			} else {
				e.printStackTrace();
				throw new CommandException(e.getMessage(), e);
			}
		}
	}
}
