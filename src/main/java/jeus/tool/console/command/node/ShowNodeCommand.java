/*
 * Builds a two-column table that describes one node's configuration for the console. run reads the
 * node name through NodeOptionParser and looks the node up by that name in NodeTaskHandlerService.
 * It then adds keyed rows from the node's NodeType: name, host and mapped servers, followed by
 * rows for either the SSH or the Java connection element, whichever is set. The one table is
 * wrapped in a list and rendered through TableTemplate. Any exception along the way is printed and
 * rethrown as a CommandException.
 */
package jeus.tool.console.command.node;

import java.util.ArrayList;
import java.util.List;

import jeus.node.Node;
import jeus.node.NodeTaskHandlerService;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.NodeType;
import jeus.xml.binding.jeusDD.SshType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowNodeCommand extends AbstractNodeCommand {

    /**
     * Each ROW_KEY_* value is passed to addRowWithKey as the row key. The label shown for the row
     * comes separately from the message bundle, so editing a key does not change the displayed
     * text.
     */
    public static final String ROW_KEY_NODE_NAME = "NodeName";

    public static final String ROW_KEY_HOST = "Host";

    public static final String ROW_KEY_INSTALL_DIR = "InstallDir";

    public static final String ROW_KEY_MAPPED_SERVERS = "MappedServers";

    public static final String ROW_KEY_NODE_TYPE = "NodeType";

    public static final String ROW_KEY_SSH_USER = "SSHUser";

    public static final String ROW_KEY_SSH_PRIVATE_KEY = "SSHPrivateKey";
    
    public static final String ROW_KEY_PORT = "Port";

    public static final String ROW_KEY_USE_SSL = "UseSSL";
    
    public static final String ROW_KEY_NM_TRUSTSTORE_PATH = "Truststore Path";
    
    public static final String ROW_KEY_NM_TRUSTSTORE_PASSWORD = "Truststore Password";

    public static final String ROW_KEY_SERVICE_PORT = "ServicePort";
    
    public static final String ROW_KEY_FILE_PORT = "FilePort";

    /**
     * These literal values fill the node-type row, one for each branch of the SSH/Java check in
     * run.
     */
    public static final String JAVA_TYPE = "JAVA";

    public static final String SSH_TYPE = "SSH";

    /**
     * The only option is the node option built by the parent class, which NodeOptionParser reads
     * back in run.
     */
    public Options getOptions() {
        Options options = new Options();
        options.addOption(getNodeOption());
        return options;
    }

    /**
     * The security name is the command name, "show-node".
     */
    public String getSecurity() {
        return getName();
    }

    public String[] getAliases() {
        return new String[] { "shownode", "nodeinfo" };
    }

    @Override
    public String getName() {
        return "show-node";
    }

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._109);
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        // invoke() returns the parser itself, so the node name can be read from it straight away.
        NodeOptionParser optionParser = new NodeOptionParser(cli).invoke();
        String nodeName = optionParser.getNodeName();

        try {
            List<TabularData> dataList = new ArrayList<TabularData>();
            TabularData table = new TabularData();

            // Any exception from this lookup, or from using its result on the next line, reaches
            // the catch at the end and becomes a CommandException.
            Node node = NodeTaskHandlerService.getInstance().getNodeClone(nodeName);
            NodeType nodeType = node.getNodeType();
            
            // The two display names are the column headers; every row added below supplies a label
            // and a value for these columns.
            table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._312),
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._313) });

            table.addRowWithKey(ROW_KEY_NODE_NAME, ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._301),
                    nodeType.getName());

            table.addRowWithKey(ROW_KEY_HOST, ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._306),
                    nodeType.getHost());

            // Each mapped server name is followed by a space, so servers s1 and s2 give "s1 s2 ".
            // A node with no mapped servers gets an empty-string row.
            String serverListOutput = "";
            for (String serverName : NodeTaskHandlerService.getInstance().getServerListMappedNode(nodeName)) {
                serverListOutput += serverName;
                serverListOutput += " ";
            }
            table.addRowWithKey(ROW_KEY_MAPPED_SERVERS,
                    ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._311), serverListOutput);

            // SSH is tested first, so a node with both elements set shows only SSH rows. A node
            // with neither shows only the name, host and mapped-server rows.
            if (nodeType.isSetSsh()) {
                SshType sshNodeType = nodeType.getSsh();
                
                table.addRowWithKey(ROW_KEY_NODE_TYPE,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._320), SSH_TYPE);
                
                table.addRowWithKey(ROW_KEY_INSTALL_DIR,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._307), sshNodeType.getInstallDir());

                table.addRowWithKey(ROW_KEY_SSH_USER,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._308), sshNodeType.getUser());

                table.addRowWithKey(ROW_KEY_SSH_PRIVATE_KEY,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._309),
                        sshNodeType.getPrivateKeyFile());

                table.addRowWithKey(ROW_KEY_SSH_PRIVATE_KEY,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._309),
                        sshNodeType.getPrivateKeyFile());

                // The SSH port reuses ROW_KEY_PORT, as the Java branch does, but under a different
                // label (_310 here, _316 there).
                table.addRowWithKey(ROW_KEY_PORT,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._310),
                        sshNodeType.getPort());

            } else if (nodeType.isSetJava()) {
                table.addRowWithKey(ROW_KEY_NODE_TYPE,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._320), JAVA_TYPE);
                
                table.addRowWithKey(ROW_KEY_PORT,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._316), nodeType.getJava().getPort());
                
                // The use-SSL row is added for every Java node, whether or not the flag is
                // explicitly set.
                table.addRowWithKey(ROW_KEY_USE_SSL,
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._317), nodeType.getJava().getUseSsl());
                
                // Truststore rows appear only when useSsl is explicitly set and true. An unset
                // flag adds neither the path nor the password row.
                if (nodeType.getJava().isSetUseSsl() && nodeType.getJava().getUseSsl()) {
                    table.addRowWithKey(ROW_KEY_NM_TRUSTSTORE_PATH,
                            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._318),
                            nodeType.getJava().getTruststorePath());
                    
                    table.addRowWithKey(ROW_KEY_NM_TRUSTSTORE_PASSWORD,
                            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._319),
                            nodeType.getJava().getTruststorePassword());
                }
            }

            // setData takes a list of tables, so the single table is wrapped before the template
            // name is set.
            dataList.add(table);
            result.setTemplate(TableTemplate.class.getName());
            result.setData(dataList);
            return result;
        } catch (Exception e) {
            // The stack trace goes to standard error, and the message is kept in the thrown
            // CommandException.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }
    }
}
