/*
 * Removes a node from the domain through the node task handler service. The node name comes from
 * the node option, and the node that hosts the DAS is refused. On success a simple message
 * template result names the removed node.
 */
package jeus.tool.console.command.node;

import jeus.node.NodeTaskHandlerService;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class UninstallJeusCommand extends AbstractNodeCommand
{
	@Override
	public Options getOptions()
	{
		Options options = new Options();
		options.addOption(getNodeOption());
		return options;
	}

	/**
	 * The security name is the command name itself, so permission checks use "uninstall-jeus".
	 */
	@Override
	public String getSecurity()
	{
		return getName();
	}

	@Override
	public String[] getAliases()
	{
		return new String[] { "uninstalljeus" };
	}

	@Override
	public String getName()
	{
		return "uninstall-jeus";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._113);
	}

	@Override
	public Result run(CommandLine commandLine, ConsoleContext context) throws CommandException {
		Result result = new Result();
		NodeOptionParser nodeOptionParser = new NodeOptionParser(commandLine).invoke();
		String nodeName = nodeOptionParser.getNodeName();
		
		try {
			// The DAS's own node is looked up on every run, and a match stops the command before
			// any uninstall call is made.
			if (nodeName.equals(NodeTaskHandlerService.getInstance().getNodeName(NodeTaskHandlerService.getInstance().getDasName())))
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._339, nodeName));
			
			NodeTaskHandlerService.getInstance().uninstall(nodeName);
			
			result.setTemplate(SimpleMessageTemplate.class.getName());
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._312, nodeName));
			return result;
		} catch (CommandException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
	}
}
