/*
 * Removes a named handler from one logger of a server in the domain model, or lists that logger's
 * handlers when no handler name is given. process resolves the server, then the logger through
 * findSystemLoggingType, and rejects a logger that has no handler element at all. Handlers are
 * kept in four separate lists by kind (file, SMTP, socket, user), so removal searches each list by
 * name. The handler element is dropped entirely once all four lists are empty.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SmtpHandlerType;
import jeus.xml.binding.jeusDD.SocketHandlerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;
import jeus.xml.binding.jeusDD.UserHandlerType;

import org.apache.commons.cli.Options;

public class RemoveLogHandlerCommand extends AbstractLogHandlerCommand {
	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServerOption());
		options = appendLoggerAndHandlerOptionRemove(options, false);
		options = appendOptions(options);
		return options;
	}

	@Override
	public String getName() {
		return "remove-log-handler";
	}


	@Override
	public String[] getAliases() {
		return new String[] { "removeloghandler", "removehandler", "remove-handler" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._211);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser,
			DomainType domainType) throws CommandException {
		LogHandlerOptionParser handlerOptionParser;
		handlerOptionParser = (LogHandlerOptionParser) optionParser;

		String serverName = handlerOptionParser.getServerName();
		String loggerName = handlerOptionParser.getLoggerName();
		String handlerName = handlerOptionParser.getHandlerName();

		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		SystemLoggingType systemLoggingType = findSystemLoggingType(loggerName, serverType);

		HandlerType handlerType = systemLoggingType.getHandler();
		// A logger with no handler element has nothing to remove or list, so the command fails
		// with the logger and server names in the message.
		if (handlerType == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._208, loggerName, serverName));
		}

		List<CommonHandlerType> commonHandlerTypeList = JeusLoggerConfiguration.getLoggerHandlers(handlerType);

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		if (handlerName != null) {
			configResult.setAction(Action.REMOVE);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._224, loggerName, serverName));

			// Each of the four loops removes the first handler whose name equals handlerName and
			// leaves at once, since iterating on after a structural change to the list being
			// walked is not valid. A name used in more than one kind is removed from each, and a
			// name matching nothing leaves all lists unchanged.
			for (FileHandlerType fileHandlerType : handlerType.getFileHandler()) {
				if (handlerName.equals(fileHandlerType.getName())) {
					handlerType.getFileHandler().remove(fileHandlerType);
					break;
				}
			}
			for (SmtpHandlerType smtpHandlerType : handlerType.getSmtpHandler()) {
				if (handlerName.equals(smtpHandlerType.getName())) {
					handlerType.getSmtpHandler().remove(smtpHandlerType);
					break;
				}
			}
			for (SocketHandlerType socketHandlerType : handlerType.getSocketHandler()) {
				if (handlerName.equals(socketHandlerType.getName())) {
					handlerType.getSocketHandler().remove(socketHandlerType);
					break;
				}
			}
			for (UserHandlerType userHandlerType : handlerType.getUserHandler()) {
				if (handlerName.equals(userHandlerType.getName())) {
					handlerType.getUserHandler().remove(userHandlerType);
					break;
				}
			}

			// Clearing the handler element when every kind list is empty keeps an empty handler
			// element out of the logger's configuration.
			if (handlerType.getFileHandler().isEmpty() && handlerType.getSmtpHandler().isEmpty()
					&& handlerType.getSocketHandler().isEmpty() && handlerType.getUserHandler().isEmpty()) {
				systemLoggingType.setHandler(null);
			}
			configResult.addShowCommand(new ListHandlersCommand().getName());
			configResult.addShowCommand(getName());
		} else {
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._215,
					loggerName, serverName));

			// Each pass replaces the current configs with a new map holding the same file-handler
			// and other-handler lists, since neither value depends on the loop variable. The
			// result therefore carries one map if getLoggerHandlers returns any handler, and none
			// if it returns an empty list.
			for (CommonHandlerType commonHandlerType : commonHandlerTypeList) {
				Map<String, Object> configValues = new LinkedHashMap<String, Object>();
				configResult.setCurrentConfigs(configValues);

				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._217), getFileHandlerList(systemLoggingType));
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._218), getOtherHandlerList(systemLoggingType));
			}
		}
		return configResult;
	}
}
