package jeus.tool.console.command.osgi;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;

/**
 * A base class of Framework commands.
 * 
 * It divides the command execution into two part:
 * 
 * 1. find target server and framework to execute the command
 * 2. do some work with the target server and framework
 * 
 * Above two part are needed for all the commands, but some details are
 * different so it leaves those differences to the sub classes by
 * abstract/template method design pattern.
 * 
 * @see AbstractOSGiCommand
 */
public abstract class AbstractFrameworkCommand
	extends AbstractOSGiCommand {

	@Override
	public String getSecurity() {
		// The security key is the command name itself.
		return getName();
	}

	@Override
	public String getDetailedDescription() {
		return null;
	}

	/**
	 * Run the command.
	 * 
	 * Find the target server and framework and do some work.
	 * 
	 * 1. find command options from the cli
	 * 2. get data to be used to do work from the cli
	 * 3. do some work
	 * 4. set success/failure message
	 */
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String targetFramework = getTargetFramework(cli);
		// Validation runs outside the try block, so its CommandException reaches the caller with
		// its own message instead of the generic failure message. The framework is checked before
		// the server.
		validateFrameworkOptionValue(targetFramework);
		String targetServer = getTargetServer(cli);
		validateServerOptionValue(targetServer);
		Object[] data = getData(cli);

		// Any Throwable from doWork, including Errors and runtime exceptions from the MBean proxy,
		// is wrapped with the General_12 failure message and keeps the cause.
		try {
			doWork(targetFramework, targetServer, data);
			// The message is null unless the subclass overrides getSuccessMessage.
			result.setMessage(getSuccessMessage());
		} catch (Throwable t) {
			throw new CommandException(getFailureMessage(), t);
		}

		return result;
	}

	/**
	 * Return the target server name given by the server option.
	 */
	protected String getTargetServer(CommandLine cli) {
		return cli.getOptionValue(OPT_SERVER);
	}

	/**
	 * Return the target framework name given by the framework option.
	 */
	protected String getTargetFramework(CommandLine cli) {
		return cli.getOptionValue(OPT_FRAMEWORK);
	}
	
	/**
	 * Return full success message for the command. Or return <code>null</code>.
	 * 
	 * @return success message or <code>null</code>
	 */
	protected String getSuccessMessage() {
		return null;
	}

	protected String getFailureMessage() {
		return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_12);
	}

	/**
	 * Get some data from the custom command line options to do work. Values of
	 * general options(like -f or -s) are not included.
	 * 
	 * @param cli
	 * @return data
	 */
	protected abstract Object[] getData(CommandLine cli);

	/**
	 * Do some work for the target server and framework.
	 * 
	 * @param targetFramework
	 * @param targetServer
	 * @param data
	 * @throws Exception thrown to return failure message with the exception
	 */
	protected abstract void doWork(String targetFramework, String targetServer, Object... data) throws Exception;
}
