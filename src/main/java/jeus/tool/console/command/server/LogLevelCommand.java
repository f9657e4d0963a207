/*
 * Implements the console's log-level command, which reports a named logger on one server and then
 * walks up its parent chain. run gets the server and logger name from LoggerOptionParser. It then
 * asks the server's log-service MBean for each logger's level, its use-parent-handlers flag and
 * its handlers, and builds one table per logger visited. The walk moves to the parent only while
 * the current logger forwards to parent handlers, so the tables stop at the first logger that does
 * not forward or at the top of the chain.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.JeusLogServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class LogLevelCommand extends AbstractServerCommand
{
	/**
	 * Option key for the logger name; getOptions marks it required, so run expects it to carry a
	 * value.
	 */
	protected static final String OPTION_NAME_LOGGER_NAME = "name";

	@Override
	public Options getOptions() {
		Options options = getServerOption();
		ArgumentOption loggerNameOption = new ArgumentOption(OPTION_NAME_LOGGER_NAME, "the logger name to set log level");
		loggerNameOption.setRequired(true);
		loggerNameOption.setArgName("logger-name");
		options.addOption(loggerNameOption);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "loglevel" };
	}

	@Override
	public String getName() {
		return "log-level";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._112);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		// invoke must run before the getters are read; until then both names are still null.
		LoggerOptionParser optionParser = new LoggerOptionParser(cli).invoke();
		String serverName = optionParser.getServerName();
		String loggerName = optionParser.getLoggerName();

		try {
			// The message uses the requested logger name, before the loop below reuses loggerName
			// for parent loggers.
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._212, loggerName, serverName));

			JeusLogServiceMBean logService = getLogServiceMBean(serverName);
			String logLevel = logService.getLogLevel(loggerName);
			boolean useParentHandlers = logService.isUseParentHandler(loggerName);

			List<TabularData> handlerTabularDataList = new ArrayList<TabularData>();

			// Each pass renders the logger in loggerName with the logLevel and useParentHandlers
			// already fetched for it. The branch at the end either loads the parent's values for
			// the next pass or sets loggerName to null. Example: logger a.b forwarding to parent
			// a, which does not forward, gives two tables, a.b then a.
			while (loggerName != null) {
				TabularData handlerTabularData = new TabularData();
				handlerTabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._214,
						loggerName));

				String headerMessage =
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._35) + " : " + loggerName + "\n" +
								ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._21) + " : " + logLevel + "\n" +
								ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._22) + " : " + useParentHandlers;
				handlerTabularData.setHeader(headerMessage);

				handlerTabularData.setDisplayNames(new String[] {
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._37),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._38),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._39) });

				// One row per handler attached directly to this logger; an empty array leaves the
				// table with a header but no rows.
				String[] handlerNames = logService.getHandlerList(loggerName);
				for (String handlerName : handlerNames) {
					String handlerLevel = logService.getHandlerLevel(loggerName, handlerName);
					String handlerClass = logService.getHandlerClassName(loggerName, handlerName);

					handlerTabularData.addRow(handlerName, handlerClass, handlerLevel);
				}

				if (useParentHandlers) {
					loggerName = logService.getParentLogger(loggerName);
					// A null parent means the chain has reached its top; the footer marks that on
					// this last table.
					if (loggerName == null) {
						handlerTabularData.setFooter(
								ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._213));
					} else {
						logLevel = logService.getLogLevel(loggerName);
						useParentHandlers = logService.isUseParentHandler(loggerName);
					}
				} else {
					// A logger that does not forward to its parent ends the walk after its own
					// table.
					loggerName = null;
				}

				handlerTabularDataList.add(handlerTabularData);
			}

			result.setData(handlerTabularDataList);
		} catch (Exception e) {
			e.printStackTrace();

			// Any failure, even part way through the walk, discards the tables built so far and
			// surfaces as a CommandException.
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}

	private class LoggerOptionParser extends AbstractCommand.OptionParser
	{
		private String serverName = null;
		private String loggerName = null;

		protected LoggerOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public LoggerOptionParser invoke() throws CommandException {
			// With the server option the name comes from validateRunningServerName; without it
			// only a non-admin server fills in its own name, so on the admin server serverName
			// stays null.
			if (cli.hasOption("server")) {
				serverName = validateRunningServerName();
			} else {
				if (!LogLevelCommand.this.isAdminServer()) {
					serverName = LogLevelCommand.this.getServerName();
				}
			}

			loggerName = cli.getOptionValue(OPTION_NAME_LOGGER_NAME);

			return this;
		}

		public String getServerName() {
			return serverName;
		}

		public String getLoggerName() {
			return loggerName;
		}
	}
}
