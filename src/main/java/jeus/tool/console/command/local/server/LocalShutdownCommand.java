/*
 * Shuts down the server the console is connected to and reports the outcome as one localized
 * message. run turns the force, graceful or timeout option into a single long value and passes it
 * to the down operation of the server's J2EEServer MBean proxy. Some exceptions raised while the
 * server goes down count as success: a JMX_06 localized exception caused by a NamingException, a
 * closed connection, a closed client or a missing MBean instance. Other outcomes map to one of
 * five result codes in a five-slot row. On success or communication failure run then executes the
 * console's logout command, and getMessage reads the row back to build the text.
 */
package jeus.tool.console.command.local.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.remote.generic.ConnectionClosedException;
import javax.naming.NamingException;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.tool.console.annotation.Remote;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.JeusLocalizedException;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessage_JMX;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

@Remote
public class LocalShutdownCommand implements Command
{
	//Options
	private static final String OPTION_NAME_FORCE = "f";
	private static final String OPTION_NAME_GRACEFUL = "g";
	private static final String OPTION_NAME_TIMEOUT = "to";
	private static final String OPTION_NAME_IGNORE = "i";

	//Result
	private static final int RESULT_FAILURE = 0;
	/**
	 * Along with RESULT_FAILURE, these codes fill slot 0 of the result row; getMessage switches on
	 * them, and run logs out for codes 1 and 3 while 0, 2 and 4 mark the returned result as an
	 * error.
	 */
	private static final int RESULT_SUCCESSFUL = 1;
	private static final int RESULT_AUTHORIZATION_FAILURE = 2;
	private static final int RESULT_COMMUNICATION_FAILURE = 3;
	private static final int RESULT_UNKNOWN_FAILURE = 4;

	@Override
	public Options getOptions()
	{
		Options options = new Options();

		// Force, graceful and timeout share one OptionGroup, so commons-cli rejects a command line
		// that selects more than one of them, and at most one branch of the timeout preprocessing
		// in run can match.
		OptionGroup opG = new OptionGroup();
		opG.addOption(new Option(OPTION_NAME_FORCE, "force", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_401)));
		opG.addOption(new Option(OPTION_NAME_GRACEFUL, "graceful", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_410)));

		Option o = new Option(OPTION_NAME_TIMEOUT, "shutdowntimeout", true, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_402));
		o.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_411));

		opG.addOption(o);
		options.addOptionGroup(opG);

		// The -i option is added outside the group, so it can be given together with any of the
		// three shutdown modes.
		options.addOption(OPTION_NAME_IGNORE, false, ConsoleMessageBundle.getMessage(JeusMessage_Command._601));

		return options;
	}

	@Override
	public String getSecurity()
	{
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException
	{
		//error observe flag
		Result resultModel = new Result();
		
		//make table
		List<TabularData> data = new ArrayList<TabularData>();
		TabularData table = new TabularData();
		// Slot order follows the display names: 0 result code, 1 server name, 2 message, 3 stack
		// trace, 4 verbose flag, and getMessage reads the same indexes; slots 2 and 3 stay null
		// unless a matching exception fills them.
		table.setDisplayNames(new String[] { "result", "serverName", "message", "stacktrace", "isVerbose" });
		Object[] values = new Object[5];
		values[1] = context.getServerName();
		values[4] = context.isVerbose();

		//preprocess command options
		long shutdownTimeout;
		// All four modes are encoded in one long for server.down: a positive timeout passes
		// through unchanged, -2 means forced, 0 graceful and -1 normal; for example "-to 30" sends
		// 30, "-to 0" or "-to -5" fails with _119, and "-to abc" fails with LocalShutdown_403.
		if (cli.hasOption(OPTION_NAME_TIMEOUT))
		{
			try
			{
				shutdownTimeout = Long.parseLong(cli.getOptionValue(OPTION_NAME_TIMEOUT));
			}
			catch (NumberFormatException nfe)
			{
				throw new CommandException(JeusMessage_LocalCommands.LocalShutdown_403);
			}
			if (shutdownTimeout <= 0)
			{
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._119));
			}
		}
		else if (cli.hasOption(OPTION_NAME_FORCE))
		{
			// forced shutdown
			shutdownTimeout = -2L;
		}
		else if (cli.hasOption(OPTION_NAME_GRACEFUL))
		{
			// graceful shutdown
			shutdownTimeout = 0L;
		}
		else
		{
			// normal shutdown
			shutdownTimeout = -1L;
		}

		// invoke down commmand.
		try
		{
			MBeanServerConnection mBeanServerConnection = context.getMBeanServerConnection();
			RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
			// Resolves the J2EEServer MBean name for the context's server and wraps it in a typed
			// proxy; failures in this lookup land in the same catch blocks as failures of the down
			// call.
			final J2EEServerMBean server = (J2EEServerMBean) ClientSideJMXUtility.getProxy(mBeanServerConnection, JMXUtility.queryJ2EEServer(mBeanServerConnection, context.getServerName()), J2EEServerMBean.class, false);
			boolean serverDownFlag = server.down(shutdownTimeout);
			if (serverDownFlag)
			{
				values[0] = RESULT_SUCCESSFUL;
			}
			else
			{
				values[0] = RESULT_FAILURE;
			}
		}
		catch (NumberFormatException e)
		{
			// A NumberFormatException from the lookup or the down call ends the command with
			// LocalShutdown_404, so no result row is built and no logout is run.
			throw new CommandException(JeusMessage_LocalCommands.LocalShutdown_404);
		}
		catch (Throwable e)
		{
			// Decides whether the exception only shows that the connection went away because the
			// server went down; when it does, the shutdown counts as successful.
			boolean normalServerDown = false;
			if (e instanceof JeusLocalizedException)
			{
				values[2] = e.getMessage();
				values[3] = getStackTrace(e);
				JeusLocalizedException jle = (JeusLocalizedException) e;
				// A JMX_06 localized exception counts as a normal shutdown only when its cause is
				// a NamingException; any other JMX_06 cause falls through to the failure codes.
				if (jle.getMessageNumber() == JeusMessage_JMX.JMX_06)
				{
					Throwable nested = jle.getCause();
					if (nested instanceof NamingException)
					{
						normalServerDown = true;
					}
				}
			}
			else if (e instanceof UndeclaredThrowableException)
			{
				// The message is taken from the wrapped throwable, and the IOException test below
				// compares that text exactly to "The client has been closed.", so a different
				// wording is not treated as a normal shutdown.
				values[2] = ((UndeclaredThrowableException) e).getUndeclaredThrowable().getMessage();
				values[3] = getStackTrace(e);
				if (e.getCause() instanceof ConnectionClosedException)
				{
					normalServerDown = true;
				}
				else if (e.getCause() instanceof IOException && values[2] != null && values[2].equals("The client has been closed."))
				{
					normalServerDown = true;
				}
				else if (e.getCause() instanceof InstanceNotFoundException)
				{
					normalServerDown = true;
				}
			}
			// Failure codes follow the exception's own type: JeusRuntimeException gives
			// authorization failure, IOException gives communication failure, and anything else
			// gives unknown failure. An UndeclaredThrowableException wrapping an IOException is
			// not itself an IOException, so it ends up as unknown failure.
			if (!normalServerDown)
			{
				if (e instanceof JeusRuntimeException)
				{
					values[0] = RESULT_AUTHORIZATION_FAILURE;
				}
				else if (e instanceof IOException)
				{
					values[0] = RESULT_COMMUNICATION_FAILURE;
				}
				else
				{
					values[0] = RESULT_UNKNOWN_FAILURE;
				}
			}
			else
			{
				values[0] = RESULT_SUCCESSFUL;
			}
		}

		// Slot 0 is always set here, because each path through the try and catch blocks either
		// assigns it or throws.
		int flag = (Integer) values[0];
		// A communication failure also logs out and is not flagged as an error; only codes 0, 2
		// and 4 set the error flag.
		if (flag == RESULT_SUCCESSFUL || flag == RESULT_COMMUNICATION_FAILURE)
		{
			// if down or communication failure, run 'logout' command.
			context.run("logout");
		}
		else
		{
			resultModel.setError(true);
		}

		table.addRow(values);
		data.add(table);
		resultModel.setData(data);

		// The returned Result carries only the error flag, the rendered message and the template;
		// the table built in resultModel is used only as input to getMessage.
		Result result = new Result();
		result.setError(resultModel.isError());
		result.setMessage(getMessage(resultModel));
		result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
		return result;
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "localdown", "localjeusexit" };
	}

	@Override
	public String getName()
	{
		return "local-shutdown";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_405);
	}

	@Override
	public String getDetailedDescription()
	{
		return "";
	}

	@Override
	public String getTemplateName()
	{
		return this.getClass().getName();
	}

	/**
	 * Renders the full trace of t, including its cause chain, into a string for slot 3.
	 */
	private String getStackTrace(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Reads row 0 of table 0, which relies on run adding exactly one row. The stack trace is
	 * appended only for communication and unknown failures, and only in verbose mode; a code
	 * outside the five cases yields an empty string.
	 */
	@SuppressWarnings("unchecked")
	private String getMessage(Result model)
	{
		List<Object> row = (List<Object>) ((TabularData) model.getData().get(0)).getRows().get(0);
		int result = (Integer) row.get(0);
		String serverName = (String) row.get(1);
		String message = (String) row.get(2);
		String stackTrace = (String) row.get(3);
		boolean isVerbose = (Boolean) row.get(4);

		StringBuffer sb = new StringBuffer();
		switch (result)
		{
			case RESULT_FAILURE:
				sb.append(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_407, serverName));
				break;
			case RESULT_AUTHORIZATION_FAILURE:
				sb.append(ConsoleMessageBundle.getMessage(JeusMessage_Command._101));
				break;
			case RESULT_SUCCESSFUL:
				sb.append(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_406, serverName));
				break;
			case RESULT_COMMUNICATION_FAILURE:
				sb.append(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_409, serverName));
				if (isVerbose)
				{
					sb.append("\n");
					sb.append(stackTrace);
				}
				break;
			case RESULT_UNKNOWN_FAILURE:
				sb.append(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.LocalShutdown_408, serverName, message));
				if (isVerbose)
				{
					sb.append("\n");
					sb.append(stackTrace);
				}
				break;
			default:
				break;
		}
		return sb.toString();
	}
}
