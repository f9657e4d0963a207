/*
 * Clears the console's default server option by setting the "_defaultServerOpt" context entry to
 * null, then returns a result carrying the UnsetServer_302 message. The command takes no options,
 * so run does the same thing every time it is called, and getSimpleDescription resolves its help
 * text through ConsoleMessageBundle.
 */
package jeus.tool.console.command.local.server;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class UnSetServerCommand implements Command
{
	@Override
	public Options getOptions()
	{
		return new Options();
	}

	@Override
	public String getSecurity()
	{
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException
	{
		context.set("_defaultServerOpt", null);
		Result result = new Result();
		result.setMessage(JeusMessage_LocalCommands.UnsetServer_302);
		return result;
	}

	@Override
	public String[] getAliases()
	{
		return new String[] {"unsetserver"};
	}

	@Override
	public String getName()
	{
		return "unset-server-option";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.UnsetServer_301);
	}

	@Override
	public String getDetailedDescription()
	{
		return null;
	}

	@Override
	public String getTemplateName()
	{
		return "jeus.tool.console.template.SimpleMessageTemplate";
	}
}
