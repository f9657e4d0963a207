/*
 * Unregisters one node by name. run reads the name through NodeOptionParser and asks
 * NodeTaskHandlerService to delete it, then reports success with a simple message. Any failure is
 * printed and rethrown as a CommandException.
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

public class RemoveNodeCommand extends AbstractNodeCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();

        options.addOption(getNodeOption());

        return options;
    }

    @Override
    public String getSecurity() {
        // getSecurity returns the command's own name.
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"removenode", "rmnode", "rm-node"};
    }

    @Override
    public String getName() {
        return "remove-node";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._107);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {

        Result result = new Result(); // Command execution result

        NodeOptionParser nodeOptionParser = new NodeOptionParser(cli).invoke();
        String nodeName = nodeOptionParser.getNodeName();

        // parsing done
        try {
            // There is no existence check here, so the outcome for an unknown name is whatever
            // deleteNode does.
            NodeTaskHandlerService.getInstance().deleteNode(nodeName);
            result.setTemplate(SimpleMessageTemplate.class.getName());
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._328, nodeName));
        } catch (Exception e) {
            // The stack trace is printed to standard error and the exception is wrapped with its
            // message and cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        // The result is reached only when the delete did not throw.
        return result;
    }
}
