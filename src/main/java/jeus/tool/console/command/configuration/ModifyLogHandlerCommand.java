/*
 * Shows or changes the settings of one named handler under a server's system logger, working on
 * the domain configuration tree passed in. The options declared in getOptions are parsed into a
 * LogHandlerOptionParser, and process reads every value from it, finds the server, then the
 * logger, then the handler by name. Without edit mode it returns the handler's current values for
 * display. In edit mode it writes only the options that were given and records a changes query and
 * a follow-up show command on the result.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

import org.apache.commons.cli.Options;

/**
 * Console command that edits a log handler; the option parser and the helpers for finding the
 * server and logger come from AbstractLogHandlerCommand.
 */
public class ModifyLogHandlerCommand extends AbstractLogHandlerCommand {

	@Override
	public Options getOptions(Options options) {
		options.addOption(createRequiredServerOption());
		options = appendLoggerAndHandlerOptionModify(options, true);
		options = appendHandlerOptions(options, "[Dynamic] level of the handler to modify", "filter class of the handler to modify", "encoding of the handler to modify");
		options = appendOptions(options);
		return options;
	}

	@Override
	public String getName() {
		return "modify-log-handler";
	}
	@Override
	public String[] getAliases() {
		return new String[] { "modifyloghandler", "modify-handler", "modifyhandler" }; 
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._207);
	}

	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType)
			throws CommandException {
		// The cast assumes the caller built the parser from this command's handler options; any
		// other parser type fails here with a ClassCastException.
		LogHandlerOptionParser systemLoggingOptionParser = (LogHandlerOptionParser) optionParser;
		
		String serverName = systemLoggingOptionParser.getServerName();
		String loggerName = systemLoggingOptionParser.getLoggerName();
		String handlerName = systemLoggingOptionParser.getHandlerName();
		
		Level handlerLevel = systemLoggingOptionParser.getHandlerLevel();
		String filterClass = systemLoggingOptionParser.getFilterClass();
		String encoding = systemLoggingOptionParser.getEncoding();
		String fileName = systemLoggingOptionParser.getFileName();
		// The boxed option values are null when an option was not given, and the edit branch below
		// uses that null to leave the matching setting unchanged.
		Boolean enableRotation = systemLoggingOptionParser.isEnableRotation();
		Integer rotationCount = systemLoggingOptionParser.getRotationCount();
		String rotationDir = systemLoggingOptionParser.getRotationDir();
		Integer validDay = systemLoggingOptionParser.getValidDay();
		Integer validHour = systemLoggingOptionParser.getValidHour();
		Integer validSize = systemLoggingOptionParser.getValidSize();
		Integer bufferSize = systemLoggingOptionParser.getBufferSize();
		Boolean append = systemLoggingOptionParser.isAppend();
		boolean editMode = systemLoggingOptionParser.isEditMode();
		
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._210, handlerName, loggerName, serverName));

		ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
		SystemLoggingType systemLoggingType = findSystemLoggingType(loggerName, serverType);
		HandlerType handlerType = systemLoggingType.getHandler();

		if(handlerType != null) {
			// A linear search that keeps the first handler whose name matches, so if two handlers
			// share a name only the earlier one is shown or changed.
			List<CommonHandlerType> handlerList = handlerType.getFileHandlerOrSmtpHandlerOrSocketHandler();
			CommonHandlerType thisHandler = null;
			for(CommonHandlerType handler : handlerList) {
				String name = handler.getName();
				if(handlerName.equals(name)) {
					thisHandler = handler;
					break;
				}
			}
			
			if(thisHandler == null) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._209, handlerName));
			}
			
			if(!editMode) {
				configResult.setAction(Action.SHOW);
				
				// LinkedHashMap keeps insertion order, so the displayed rows follow the order of
				// the puts: the common fields first, then the file-only fields.
				Map<String, Object> configValues = new LinkedHashMap<String, Object>();
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._38), thisHandler.getClass().getSimpleName());
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._39), thisHandler.getLevel());
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._23), thisHandler.getFilterClass());
				configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._25), thisHandler.getEncoding());
				
				// Only file handlers have file name, rotation, validity, buffer and append
				// settings, so other handler kinds show just the four common rows.
				if(thisHandler instanceof FileHandlerType) {
					FileHandlerType fileHandler = (FileHandlerType)thisHandler;
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._26), fileHandler.getFileName());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._27), fileHandler.getEnableRotation());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._28), fileHandler.getRotationCount());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._29), fileHandler.getRotationDir());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._30), fileHandler.getValidDay());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._31), fileHandler.getValidHour());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._32), fileHandler.getValidSize());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._33), fileHandler.getBufferSize());
					configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._34), fileHandler.getAppend());
				}

				configResult.setCurrentConfigs(configValues);
			} else {
				configResult.setAction(Action.MODIFY);
				
				if(handlerLevel != null) {
					// Converts the java.util.logging level through its name, for example
					// Level.FINE gives "FINE", into the configuration's own level type.
					thisHandler.setLevel(LoggingLevelType.fromValue(handlerLevel.getName()));
				}
				
				if(filterClass != null) {
					thisHandler.setFilterClass(filterClass);
				}
				
				if(encoding != null) {
					thisHandler.setEncoding(encoding);
				}
				
				// The file options are ignored without error when the matched handler is not a
				// file handler.
				if(thisHandler instanceof FileHandlerType) {
					FileHandlerType fileHandler = (FileHandlerType)thisHandler;
					if(fileName != null) {
						fileHandler.setFileName(fileName);
					}
					
					if(enableRotation != null) {
						fileHandler.setEnableRotation(enableRotation);
					}
					
					if(rotationCount != null) {
						fileHandler.setRotationCount(rotationCount);
					}
					
					if(rotationDir != null) {
						fileHandler.setRotationDir(rotationDir);
					}
					
					// Only one validity criterion is kept; setting one clears the others
					if(validDay != null) {
						fileHandler.setValidDay(validDay);
						fileHandler.setValidHour(null);
						fileHandler.setValidSize(null);
					} else if(validHour != null) {
						fileHandler.setValidHour(validHour);
						fileHandler.setValidDay(null);
						fileHandler.setValidSize(null);
					} else if(validSize != null) {
						fileHandler.setValidSize(validSize);
						fileHandler.setValidDay(null);
						fileHandler.setValidHour(null);
					}
					
					if(bufferSize != null) {
						fileHandler.setBufferSize(bufferSize);
					}
					
					if(append != null) {
						fileHandler.setAppend(append);
					}
				}
				
				// The changes query names the server and logger whose file handler settings
				// changed, and the show command lets the console display the handler after the
				// edit.
				configResult.addChangesQuery(getFileHandlerQuery(serverName, loggerName));
				configResult.addShowCommand(getName());
			}
		} else {
			// A logger with no handler element at all gets this error before any name lookup,
			// which is a different message from the unknown-handler case above.
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._208, loggerName, serverName));
		}

		return configResult;
	}
}
