/*
 * Base for node management commands: shared option names, builders for the node and patch options,
 * and inner parsers that turn a parsed command line into checked values. Each parser fills its
 * fields in invoke, which must be called before its getters; the Java and SSH parsers first run
 * the common node checks and then read their own options. The patch parser also consults
 * NodeManagerService to check the named nodes or to pick the default ones.
 */
package jeus.tool.console.command.node;

import java.util.LinkedHashSet;
import java.util.Set;

import jeus.node.NodeManagerService;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * The abstract command class for node commands
 *
 */
public abstract class AbstractNodeCommand extends AbstractCommand {
    /**
     * Option names shared by the option builders and the parsers, so each name is defined once for
     * both sides.
     */
    protected static final String OPTION_NAME_NODE = "node";
    protected static final String OPTION_NAME_NODES = "nodes";
    protected static final String OPTION_NAME_TYPE = "type";
    protected static final String OPTION_NAME_HOST = "host";
    protected static final String OPTION_NAME_PORT = "port";
    protected static final String OPTION_NAME_SSL = "ssl";
    protected static final String OPTION_NAME_TRUSTSTORE = "truststore";
    protected static final String OPTION_NAME_TRUSTSTORE_PASSWORD = "truststorepassword";
    protected static final String OPTION_NAME_DIR = "dir";
    protected static final String OPTION_NAME_USER = "user";
    protected static final String OPTION_NAME_PRIVATE_KEY = "privatekey";
    protected static final String OPTION_NAME_PATCH_FILE = "file";
    protected static final String OPTION_NAME_ROLLING = "rolling";
    protected static final String OPTION_NAME_NO_DAS = "nodas";
    protected static final String OPTION_NAME_ACTION_ON_ERROR = "onerror";

    /**
     * Allowed -type values, matched ignoring case.
     */
    protected static final String[] NODE_TYPES = {"java", "ssh"};
    /**
     * Allowed -onerror values; the first, CONTINUE, is the default when -onerror is absent.
     */
    protected static final String[] ACTIONS_ON_ERROR = {"CONTINUE", "ROLLBACK", "STOP"};

    protected Option getNodeOption() {
        ArgumentOption nodeOption = new ArgumentOption(OPTION_NAME_NODE, JeusMessage_NodeManagementCommands._340);
        nodeOption.setArgName("node-name");
        return nodeOption;
    }

    protected Option getNodesOption() {
        OptionBuilder.withArgName("node-list");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._341));
        return OptionBuilder.create(OPTION_NAME_NODES);
    }

    /**
     * The options of the patch commands: [patch-file-name] [-nodes node-list] [-rolling] [-nodas] [-onerror action]
     *
     * @param action "apply" or "remove"
     */
    protected Options getPatchCommandOption(Options options, String action) {
        // The action word, such as "apply" or "remove", fills the descriptions of the file,
        // -nodes, -rolling and -nodas options so one builder serves both patch commands.
        ArgumentOption fileOption = new ArgumentOption(OPTION_NAME_PATCH_FILE, JeusMessage_NodeManagementCommands._342, action);
        fileOption.setArgName("patch-file-name");
        options.addOption(fileOption);

        OptionBuilder.withArgName("node-list");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._343, action));
        options.addOption(OptionBuilder.create(OPTION_NAME_NODES));

        options.addOption(OPTION_NAME_ROLLING, false, ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._344, action));
        options.addOption(OPTION_NAME_NO_DAS, false, ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._345, action));

        OptionBuilder.withArgName("action");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._346));
        options.addOption(OptionBuilder.create(OPTION_NAME_ACTION_ON_ERROR));
        return options;
    }

    /**
     * Reads the options common to all node kinds; the node name is required, while type and host
     * stay null when not given.
     */
    public class NodeOptionParser extends OptionParser {
        private String nodeName;
        private String typeName;
        private String hostName;

        public NodeOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public NodeOptionParser invoke() throws CommandException {
            nodeName = cli.getOptionValue(OPTION_NAME_NODE);
            if (nodeName == null) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._305));
            }
            if (cli.hasOption(OPTION_NAME_TYPE)) {
                // Only the values in NODE_TYPES are accepted, ignoring case.
                typeName = validateChoiceOptionIgnoreCase(OPTION_NAME_TYPE, NODE_TYPES);
            }
            hostName = cli.getOptionValue(OPTION_NAME_HOST);
            return this;
        }

        public String getNodeName() {
            return nodeName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getHostName() {
            return hostName;
        }
    }

    /**
     * Adds the Java node manager settings; port stays -1 and useSSL stays null when their options
     * are absent, so callers can tell "not given" from a value.
     */
    public class JavaNMOptionParser extends NodeOptionParser {
        private int port = -1;
        private Boolean useSSL;
        private String truststore;
        private String truststorePassword;

        public JavaNMOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public JavaNMOptionParser invoke() throws CommandException {
            // The common checks run first, so a missing node name fails before any port or SSL
            // value is parsed.
            super.invoke();
            if (cli.hasOption(OPTION_NAME_PORT)) {
                port = validatePositiveIntegerOption(OPTION_NAME_PORT);
            }
            if (cli.hasOption(OPTION_NAME_SSL)) {
                useSSL = validateBooleanOption(OPTION_NAME_SSL);
            }
            truststore = cli.getOptionValue(OPTION_NAME_TRUSTSTORE);
            truststorePassword = cli.getOptionValue(OPTION_NAME_TRUSTSTORE_PASSWORD);
            return this;
        }

        public int getPort() {
            return port;
        }

        public Boolean getUseSSL() {
            return useSSL;
        }

        public String getTruststore() {
            return truststore;
        }

        public String getTruststorePassword() {
            return truststorePassword;
        }
    }

    /**
     * Adds the SSH settings; sshPort stays -1 when -port is absent, and the other fields stay
     * null.
     */
    public class SSHNodeOptionParser extends NodeOptionParser {
        private String installDir;
        private int sshPort = -1;
        private String userName;
        private String privateKey;

        public SSHNodeOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public SSHNodeOptionParser invoke() throws CommandException {
            super.invoke();
            installDir = cli.getOptionValue(OPTION_NAME_DIR);
            if (cli.hasOption(OPTION_NAME_PORT)) {
                sshPort = validatePositiveIntegerOption(OPTION_NAME_PORT);
            }
            userName = cli.getOptionValue(OPTION_NAME_USER);
            privateKey = cli.getOptionValue(OPTION_NAME_PRIVATE_KEY);
            return this;
        }

        public String getInstallDir() {
            return installDir;
        }

        public int getSshPort() {
            return sshPort;
        }

        public String getUserName() {
            return userName;
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }

    /**
     * Reads the patch options; the node set is a LinkedHashSet, so a node named twice is kept
     * once, in first-seen order.
     */
    public class PatchOptionParser extends OptionParser {
        private String filename;
        private final Set<String> nodeSet = new LinkedHashSet<String>();
        private boolean rolling;
        private boolean noDAS;
        private String actionOnError = ACTIONS_ON_ERROR[0];

        public PatchOptionParser(CommandLine cli) {
            super(cli);
        }

        /**
         * The nodes are those of -nodes, else the nodes that servers of the domain are mapped to.
         */
        @Override
        public PatchOptionParser invoke() throws CommandException {
            filename = cli.getOptionValue(OPTION_NAME_PATCH_FILE);
            NodeManagerService nodeManagerService = NodeManagerService.getInstance();
            if (cli.hasOption(OPTION_NAME_NODES)) {
                for (String nodeName : getListOption(OPTION_NAME_NODES)) {
                    // The first unknown node ends parsing with an error.
                    if (!nodeManagerService.nodeExist(nodeName)) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._347, nodeName));
                    }
                    nodeSet.add(nodeName);
                }
            } else {
                // Without -nodes, only nodes that have at least one server mapped to them are
                // patched; the set is empty when no node has servers.
                for (String nodeName : nodeManagerService.getNodeNames()) {
                    if (!nodeManagerService.getServerListMappedNode(nodeName).isEmpty()) {
                        nodeSet.add(nodeName);
                    }
                }
            }
            rolling = cli.hasOption(OPTION_NAME_ROLLING);
            noDAS = cli.hasOption(OPTION_NAME_NO_DAS);
            // Validated against ACTIONS_ON_ERROR ignoring case; otherwise the CONTINUE default
            // stays.
            if (cli.hasOption(OPTION_NAME_ACTION_ON_ERROR)) {
                actionOnError = validateChoiceOptionIgnoreCase(OPTION_NAME_ACTION_ON_ERROR, ACTIONS_ON_ERROR);
            }
            return this;
        }

        public String getFilename() {
            return filename;
        }

        public Set<String> getNodeSet() {
            return nodeSet;
        }

        public boolean isRolling() {
            return rolling;
        }

        public boolean isNoDAS() {
            return noDAS;
        }

        public String getActionOnError() {
            return actionOnError;
        }
    }
}
