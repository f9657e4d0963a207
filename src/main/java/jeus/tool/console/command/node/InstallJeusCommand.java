/*
 * Implements the install-jeus console command for one node that exists and is not yet installed.
 * run rejects an unknown node with _306 and an already-installed node with _329. It then runs five
 * NodeManagerService steps in fixed order and reports _303 only when all of them return without
 * throwing.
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

public class InstallJeusCommand extends AbstractNodeCommand {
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
		return new String[] {"installjeus"};
	}

	@Override
	public String getName() {
		return "install-jeus";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._104);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		AbstractNodeCommand.NodeOptionParser nodeOptionParser = new AbstractNodeCommand.NodeOptionParser(cli).invoke();
		String nodeName = nodeOptionParser.getNodeName();

		try {
			if (!NodeManagerService.getInstance().nodeExist(nodeName)) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._306, nodeName));
			}

			if (NodeManagerService.getInstance().isInstalled(nodeName)) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._329, nodeName));
			}

			// The five calls run strictly in sequence. If one throws, the later ones are skipped,
			// whatever the earlier ones did stays as is, and the exception goes to the catch
			// below.
			NodeManagerService.getInstance().makeStandardDomainZipFile();
			NodeManagerService.getInstance().sendJeus(nodeName);
			NodeManagerService.getInstance().unPackZipFile(nodeName);
			NodeManagerService.getInstance().removeZipFile(nodeName);
			NodeManagerService.getInstance().innerInstall(nodeName);

			result.setTemplate(SimpleMessageTemplate.class.getName());
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._303, nodeName));
		} catch (CommandException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
