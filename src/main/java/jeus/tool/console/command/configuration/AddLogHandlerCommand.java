/*
 * Implements the add-log-handler console command. Given a handler name, it adds a file handler to
 * one logger of a server in the domain configuration; without one, it reports that logger's
 * current handlers. getOptions declares the server, logger, handler, file, rotation, permission
 * and chown options. process reads their values from the parser, finds the server and logger, and
 * rejects a handler name that is already taken. It then fills a new FileHandlerType only from the
 * options that were given and returns a ConfigurationResultWrapper marked ADD or SHOW.
 */
package jeus.tool.console.command.configuration;

import java.nio.file.attribute.PosixFilePermissions;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.util.OS;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AddLogHandlerCommand extends AbstractLogHandlerCommand {
	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServerOption());
		options = appendLoggerAndHandlerOptionAdd(options, false);
		options =
				appendHandlerOptions(options, "[Dynamic] level of the handler to add", "filter class of the handler to add", "encoding of the handler to add");
		options = appendOptions(options);

		// OptionBuilder keeps its settings in static state that create() consumes and resets, so
		// each withArgName/hasArg/withDescription group must come right before its own create
		// call.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._506));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._507));
		options.addOption(OptionBuilder.create("permission"));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._508));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._509));
		options.addOption(OptionBuilder.create("chown"));
		return options;
	}

	@Override
	public String getName() {
		return "add-log-handler";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addloghandler", "add-handler", "addhandler" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._205);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domain)
			throws CommandException {
		// process needs the parser for this command to be a LogHandlerOptionParser; any other
		// parser type fails here with ClassCastException.
		LogHandlerOptionParser fileHandlerOptionParser = (LogHandlerOptionParser) optionParser;

		String serverName = fileHandlerOptionParser.getServerName();
		String loggerName = fileHandlerOptionParser.getLoggerName();
		String handlerName = fileHandlerOptionParser.getHandlerName();
		Level handlerLevel = fileHandlerOptionParser.getHandlerLevel();
		String filterClass = fileHandlerOptionParser.getFilterClass();
		String encoding = fileHandlerOptionParser.getEncoding();
		String fileName = fileHandlerOptionParser.getFileName();
		// The boxed values are null when their option was absent, and each null leaves the
		// matching XML field unset.
		Boolean enableRotation = fileHandlerOptionParser.isEnableRotation();
		Integer rotationCount = fileHandlerOptionParser.getRotationCount();
		String rotationDir = fileHandlerOptionParser.getRotationDir();
		Integer validDay = fileHandlerOptionParser.getValidDay();
		Integer validHour = fileHandlerOptionParser.getValidHour();
		Integer validSize = fileHandlerOptionParser.getValidSize();
		Integer bufferSize = fileHandlerOptionParser.getBufferSize();
		Boolean append = fileHandlerOptionParser.isAppend();
		String permission = fileHandlerOptionParser.getPermission();
		String chown = fileHandlerOptionParser.getChown();

		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domain);
		SystemLoggingType systemLoggingType = findSystemLoggingType(loggerName, serverType);

		// A logger without a handler element gets a fresh HandlerType. It is attached to the
		// logger only in the add branch, so a show request does not change the configuration.
		HandlerType handlerType = systemLoggingType.getHandler();
		if (handlerType == null) {
			handlerType = objectFactory.createHandlerType();
		}

		List<CommonHandlerType> handlerTypeList = JeusLoggerConfiguration.getLoggerHandlers(handlerType);
		// Names are compared across every handler kind returned for the logger, not just file
		// handlers. When no handler name is given the check never throws.
		for (CommonHandlerType commonHandlerType : handlerTypeList) {
			if (handlerName != null && handlerName.equals(commonHandlerType.getName())) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._206, handlerName, loggerName));
			}
		}

		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		// Whether a handler name was supplied decides between adding and showing.
		if (handlerName != null) {
			configResult.setAction(Action.ADD);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._224, loggerName, serverName));
			FileHandlerType fileHandlerType = objectFactory.createFileHandlerType();
			handlerType.getFileHandler().add(fileHandlerType);

			fileHandlerType.setName(handlerName);
			if (handlerLevel != null) {
				// The JUL level name, for example "FINE", is turned into the configuration's level
				// enum by fromValue.
				fileHandlerType.setLevel(LoggingLevelType.fromValue(handlerLevel.getName()));
			}
			if (filterClass != null) {
				fileHandlerType.setFilterClass(filterClass);
			}
			if (encoding != null) {
				fileHandlerType.setEncoding(encoding);
			}
			if (fileName != null) {
				fileHandlerType.setFileName(fileName);
			}
			if (enableRotation != null) {
				fileHandlerType.setEnableRotation(enableRotation);
			}
			if (rotationCount != null) {
				fileHandlerType.setRotationCount(rotationCount);
			}
			if (rotationDir != null) {
				fileHandlerType.setRotationDir(rotationDir);
			}
			// Only one validity rule is stored, in priority order day, hour, size. For example,
			// validDay=1 together with validSize=1024 stores only validDay.
			if (validDay != null) {
				fileHandlerType.setValidDay(validDay);
			} else if (validHour != null) {
				fileHandlerType.setValidHour(validHour);
			} else if (validSize != null) {
				fileHandlerType.setValidSize(validSize);
			}
			if (bufferSize != null) {
				fileHandlerType.setBufferSize(bufferSize);
			}
			if (append != null) {
				fileHandlerType.setAppend(append);
			}

			if (permission != null) {
				// Permission and chown are refused on Windows with the same message.
				if (OS.isWindows()) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._236, loggerName, serverName));
				} else {
					try {
						// The parsed set is thrown away, since this call only checks the rwx form.
						// For example, "rw-r-----" passes, and it is stored exactly as typed.
						PosixFilePermissions.fromString(permission);
					} catch (IllegalArgumentException e) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._237, loggerName, serverName));
					}
				}
				fileHandlerType.setPermission(permission);
			}
			if (chown != null) {
				if (OS.isWindows()) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._236, loggerName, serverName));
				}
				fileHandlerType.setChown(chown);
			}

			// This attaches the HandlerType created above when the logger had none; for an
			// existing one it sets the same object again.
			systemLoggingType.setHandler(handlerType);
			// After the change, the console shows the handler list and this command's own show
			// output.
			configResult.addShowCommand(new ListHandlersCommand().getName());
			configResult.addShowCommand(getName());
		} else {
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._215, loggerName, serverName));
			// A LinkedHashMap keeps the file-handler entry ahead of the other-handler entry in the
			// printed output.
			Map<String, Object> configValues = new LinkedHashMap<String, Object>();
			configResult.setCurrentConfigs(configValues);

			// A logger with no handler element yields an empty map.
			if (systemLoggingType.isSetHandler()) {
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._218), getFileHandlerList(systemLoggingType));
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._219), getOtherHandlerList(systemLoggingType));
			}
		}

		return configResult;
	}
}
