/*
 * Rewrites the settings of a registered node and can also switch it between the java and ssh
 * NodeManager types. getOptions declares the node option, a type and host option, and the options
 * for each type. run reads these through the parser classes and fetches the current node. It fills
 * every option the user left out from that node, then deletes the node and adds a new JavaNode or
 * SSHNode under the same name. When a java node becomes ssh, run also sends the stop-nodemanager
 * command to the old java NodeManager, and an IOException or NodeTaskCommandException from that
 * step is reported as a message instead of ending the command.
 */
package jeus.tool.console.command.node;

import java.io.IOException;

import jeus.node.Node;
import jeus.node.NodeTaskHandlerService;
import jeus.node.exception.NodeTaskCommandException;
import jeus.node.java.JavaNode;
import jeus.node.ssh.SSHNode;
import jeus.nodemanager.command.NodeManagerCommand;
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

public class ModifyNodeCommand extends AbstractNodeCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();

        options.addOption(getNodeOption());

        // OptionBuilder keeps its settings in static state until create() uses them, so the arg
        // name, hasArg and description calls must come directly before each create call.
        OptionBuilder.withArgName("node-type");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("NodeManager type(java or ssh)");
        options.addOption(OptionBuilder.create("type"));

        OptionBuilder.withArgName("host-name");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Host to install JEUS Server");
        options.addOption(OptionBuilder.create("host"));

        OptionBuilder.withArgName("port-number");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("SSH/ Java nodeManager port");
        options.addOption(OptionBuilder.create("port"));

        // The ssl option takes a value and is not a flag; run receives it from JavaNMOptionParser
        // as a Boolean, where null means the option was not given.
        OptionBuilder.withArgName("enable-ssl");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("NodeManager use SSL Listener");
        options.addOption(OptionBuilder.create("ssl"));

        OptionBuilder.withArgName("truststore-path");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Truststroe path");
        options.addOption(OptionBuilder.create("truststore"));

        OptionBuilder.withArgName("truststore-password");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Truststroe password");
        options.addOption(OptionBuilder.create("truststorepassword"));

        OptionBuilder.withArgName("install-dir");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Remote JEUS directory to be installed");
        options.addOption(OptionBuilder.create("dir"));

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
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result(); // Command execution result

        // invoke() returns the parser itself, so the getters can be chained. A null type or host
        // means that option was absent, and the code below fills it from the current node.
        NodeOptionParser nodeOptionParser = new NodeOptionParser(cli).invoke();
        String nodeName = nodeOptionParser.getNodeName();
        String nodeType = nodeOptionParser.getTypeName();
        String hostName = nodeOptionParser.getHostName();

        try {
            // The current node is read once and used twice: it supplies default values, and its
            // class shows whether the type is changing. The registry entry is replaced later, not
            // edited in place.
            Node node = NodeTaskHandlerService.getInstance().getNodeClone(nodeName);

            // current node type
            if (nodeType == null) {
                // The type is inferred only when -type was omitted. For a node that is neither
                // JavaNode nor SSHNode, nodeType stays null and the equals call below throws,
                // which the outer catch turns into a CommandException.
                if (node instanceof JavaNode) {
                    nodeType = "java";
                } else if (node instanceof SSHNode) {
                    nodeType = "ssh";
                }
            }

            if (hostName == null) {
                hostName = node.getHostName();
            }

            if (nodeType.equals("java")) {
                JavaNMOptionParser javaNMOptionParser = new JavaNMOptionParser(cli).invoke();
                int port = javaNMOptionParser.getPort();
                Boolean useSSL = javaNMOptionParser.getUseSSL();
                String truststore = javaNMOptionParser.getTruststore();
                String truststorePassword = javaNMOptionParser.getTruststorePassword();

                // Defaults come from the old node only when it is already a JavaNode. For example,
                // an ssh node changed with "-type java -port 7730" becomes a JavaNode with port
                // 7730, SSL false and null truststore values.
                if (node instanceof JavaNode) {
                    // If no java option was given, the registry is left untouched and the user is
                    // pointed to the show-node command. This early return sets no template.
                    if ((port <= 0) && (useSSL == null) && (truststore == null) && (truststorePassword == null)) {
                        result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._317, nodeName) + " " +
                                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, new ShowNodeCommand().getName()));
                        return result;
                    }

                    // A port of zero or less means no -port was given.
                    if (port <= 0) {
                        port = node.getPort();
                    }
                    if (useSSL == null) {
                        useSSL = ((JavaNode) node).isUseSSL();
                    }
                    if (truststore == null) {
                        truststore = ((JavaNode) node).getTruststorePath();
                    }
                    if (truststorePassword == null) {
                        truststorePassword = ((JavaNode) node).getTruststorePassword();
                    }
                }

                // The node is replaced by a delete and then an add under the same name. The new
                // object therefore carries every field, each taken from an option or copied from
                // the old node.
                NodeTaskHandlerService.getInstance().deleteNode(nodeName);
                // useSSL can still be null here only when the old node was not a JavaNode and -ssl
                // was omitted; that case becomes false.
                NodeTaskHandlerService.getInstance().addNode(new JavaNode(nodeName, hostName, port, (useSSL == null) ? false : useSSL, truststore, truststorePassword));
            } else if (nodeType.equals("ssh")) {
                SSHNodeOptionParser sshNodeOptionParser = new SSHNodeOptionParser(cli).invoke();
                String installDir = sshNodeOptionParser.getInstallDir();
                int sshPort = sshNodeOptionParser.getSshPort();
                String userName = sshNodeOptionParser.getUserName();
                String privateKey = sshNodeOptionParser.getPrivateKey();

                // As in the java branch, the old values are copied only when the node is already
                // an SSHNode. When a java node switches to ssh, the host is kept, but the dir,
                // user and private key stay null unless they are given.
                if (node instanceof SSHNode) {
                    if ((installDir == null) && (sshPort <= 0) && (userName == null) && (privateKey == null)) {
                        result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._317, nodeName) + " " +
                                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, new ShowNodeCommand().getName()));
                        return result;
                    }

                    if (installDir == null) {
                        installDir = node.getJeusHome();
                    }
                    if (sshPort <= 0) {
                        // The same getPort() value serves as the SSH port here and as the
                        // NodeManager port in the java branch.
                        sshPort = node.getPort();
                    }
                    if (userName == null) {
                        userName = ((SSHNode) node).getUser();
                    }
                    if (privateKey == null) {
                        // The key is passed on as the absolute path of the current key file,
                        // because the SSHNode constructor takes a path string.
                        privateKey = ((SSHNode) node).getPrivateKeyFile().getAbsolutePath();
                    }
                }

                NodeTaskHandlerService.getInstance().deleteNode(nodeName);
                NodeTaskHandlerService.getInstance().addNode(new SSHNode(nodeName, hostName, installDir, sshPort, userName, privateKey));

                // When node type changes from java to ssh, run 'stop-nodemanager' command to stop currently running java NodeManager
                try {
                    // The stop command goes through the handler of the old java node object, after
                    // the registry already holds the new SSH node.
                    if (node instanceof JavaNode) {
                        String resultMsgForStopNM = node.getNodeHandler().executeCommand(NodeManagerCommand.STOP_NODE_MANAGER.toString());
                        result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._332, nodeName));
                        // Output from the stop command is appended only when it is not empty.
                        if (resultMsgForStopNM != null && resultMsgForStopNM.length() > 0) {
                            result.addMessage(" " + resultMsgForStopNM);
                        }
                    }
                } catch (IOException e) {
                    // A failure to stop the NodeManager adds a message, and the command still goes
                    // on to report success.
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._118));
                } catch (NodeTaskCommandException e) {
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._333, nodeName));
                }
            }

            // Command execution result returned
            result.setTemplate(SimpleMessageTemplate.class.getName());
            // Both branches reach this point. addMessage adds to any stop-related messages already
            // in the result instead of replacing them.
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._308, nodeName) + " " +
                    ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, new ShowNodeCommand().getName()));

            return result;
        } catch (Exception e) {
            // Every failure, including the NullPointerException on an unknown type, is wrapped
            // here and keeps its message and cause.
            throw new CommandException(e.getMessage(), e);
        }

    }

    @Override
    public String getName() {
        return "modify-node";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._108);
    }
}
