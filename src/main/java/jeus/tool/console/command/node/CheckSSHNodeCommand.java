/*
 * Implements the check-ssh-node console command, which tests one node by having NodeManagerService
 * run executeJava for it. Success means the call returned without throwing; the result then
 * carries message _401. Any exception inside the try is printed and rethrown as a
 * CommandException.
 */
package jeus.tool.console.command.node;

import jeus.node.NodeManagerService;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class CheckSSHNodeCommand extends AbstractNodeCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();

		options.addOption(getNodeOption());

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] {"checksshnode", "checknode"};
	}

	@Override
	public String getName() {
		return "check-ssh-node";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._103);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		AbstractNodeCommand.NodeOptionParser nodeOptionParser = new AbstractNodeCommand.NodeOptionParser(cli).invoke();
		String nodeName = nodeOptionParser.getNodeName();

		try {
			result.setTemplate(SimpleMessageTemplate.class.getName());
			// The call's outcome is judged only by whether it throws; no value is read. If it
			// throws, the result whose template was just set is never returned.
			NodeManagerService.getInstance().executeJava(nodeName);
			result.setMessage(JeusMessage_NodeManagementCommands._401);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
