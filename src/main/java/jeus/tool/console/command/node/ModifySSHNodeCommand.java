/*
 * Changes the settings of an existing SSH node only. run reads every option through
 * SSHNodeOptionParser and fetches the current node, and it answers with a plain message if that
 * node is not an SSHNode. Otherwise it fills each omitted option from the node and replaces the
 * registry entry by a delete and then an add under the same name. getSecurity returns the command
 * name.
 */
package jeus.tool.console.command.node;

import jeus.node.Node;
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

public class ModifySSHNodeCommand extends AbstractNodeCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();

        // The node option comes from AbstractNodeCommand, and ModifyNodeCommand uses the same one.
        options.addOption(getNodeOption());

        // Each builder call sequence must finish with create(), because OptionBuilder keeps
        // pending settings in static state.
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
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"modifysshnode", "modifynode"};
    }

    @Override
    public String getName() {
        return "modify-ssh-node";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._106);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {

        Result result = new Result(); // Command execution result

        // A null string or a port of zero or less means that option was not given, and the code
        // below fills it from the current node.
        SSHNodeOptionParser optionParser = new SSHNodeOptionParser(cli).invoke();
        String nodeName = optionParser.getNodeName();
        String hostName = optionParser.getHostName();
        String installDir = optionParser.getInstallDir();
        int sshPort = optionParser.getSshPort();
        String userName = optionParser.getUserName();
        String privateKey = optionParser.getPrivateKey();

        // parsing done
        try {
            Node sshNode = NodeTaskHandlerService.getInstance().getNodeClone(nodeName);
            // The type check runs before anything changes, so java nodes are never replaced here.
            // A null node also fails instanceof and gets the same message.
            if (!(sshNode instanceof SSHNode)) {
                result.setMessage("this node do not ssh node!");
                return result;
            }

            if (hostName == null) {
                hostName = sshNode.getHostName();
            }
            if (installDir == null) {
                installDir = sshNode.getJeusHome();
            }
            // For example, "-port 0" is treated as absent and keeps the node's current port.
            if (sshPort <= 0) {
                sshPort = sshNode.getPort();
            }
            if (userName == null) {
                userName = ((SSHNode) sshNode).getUser();
            }
            if (privateKey == null) {
                // The key is stored as the absolute path of the current key file.
                privateKey = ((SSHNode) sshNode).getPrivateKeyFile().getAbsolutePath();
            }

            // Delete then add under the same name; the new SSHNode carries all six values, each
            // from an option or the old node.
            NodeTaskHandlerService.getInstance().deleteNode(nodeName);
            NodeTaskHandlerService.getInstance().addNode(new SSHNode(nodeName, hostName, installDir, sshPort, userName, privateKey));

            result.setTemplate(SimpleMessageTemplate.class.getName());
            // setMessage replaces any earlier message rather than adding to it.
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._308, nodeName) + " " +
                    ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, new ShowNodeCommand().getName()));
            return result;
        } catch (Exception e) {
            // The stack trace is printed to standard error before the exception is wrapped with
            // its message and cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }
    }
}
