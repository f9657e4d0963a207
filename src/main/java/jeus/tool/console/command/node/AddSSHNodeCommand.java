/*
 * Registers a remote node reached over SSH as a console command. getOptions declares the node,
 * host, install directory, port, user and private-key options, and run parses them through
 * SSHNodeOptionParser, builds an SSHNode and hands it to the NodeTaskHandlerService singleton.
 * Only the host is checked here; the other values go to the SSHNode as the parser returns them.
 * Any failure while adding becomes a CommandException, and on success the reply names
 * ShowNodeCommand as the next command to run.
 */
package jeus.tool.console.command.node;

import jeus.node.NodeTaskHandlerService;
import jeus.node.ssh.SSHNode;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AddSSHNodeCommand extends AbstractNodeCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();

        options.addOption(getNodeOption());

        // OptionBuilder keeps its settings in static state until create() builds the option and
        // resets it, so each withArgName, hasArg and withDescription group must stay directly
        // before its own create call.
        OptionBuilder.withArgName("host-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Host to install JEUS via SSH");
        options.addOption(OptionBuilder.create("host"));

        OptionBuilder.withArgName("install-dir");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Remote JEUS directory to be installed");
        options.addOption(OptionBuilder.create("dir"));

        OptionBuilder.withArgName("port-number");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("SSH port number");
        options.addOption(OptionBuilder.create("port"));

        OptionBuilder.withArgName("user-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("SSH user name");
        options.addOption(OptionBuilder.create("user"));

        OptionBuilder.withArgName("file-path");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("SSH user private key file path");
        options.addOption(OptionBuilder.create("privatekey"));

        return options;
    }

    @Override
    public String getSecurity() {
        // The permission checked for this command is its own name, add-ssh-node.
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"addsshnode", "addnode"};
    }

    @Override
    public String getName() {
        return "add-ssh-node";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._101);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {

        Result result = new Result(); // Command execution result

        SSHNodeOptionParser optionParser = new SSHNodeOptionParser(cli).invoke();
        String nodeName = optionParser.getNodeName();
        String hostName = optionParser.getHostName();

        // A missing -host option stops the command before anything is registered.
        if (hostName == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._309));
        }

        try {
            NodeTaskHandlerService.getInstance().addNode(new SSHNode(nodeName, hostName, optionParser.getInstallDir(),
                    optionParser.getSshPort(), optionParser.getUserName(), optionParser.getPrivateKey()));

            result.setTemplate(SimpleMessageTemplate.class.getName());
            // The message joins two bundle texts with a space: first the added node name, then a
            // pointer to the show command by its name.
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._310, nodeName) + " " +
                    ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, new ShowNodeCommand().getName()));
            return result;
        } catch (Exception e) {
            // Wrapping keeps the original message as the console output and keeps the cause for
            // stack traces.
            throw new CommandException(e.getMessage(), e);
        }
    }
}
